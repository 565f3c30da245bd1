package com.mall.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds one Bitmap. getMap returns the very instance passed to setMap; a serialized copy carries
 * it as PNG bytes, since Bitmap itself is not serializable.
 */
public class SerializableMap implements Serializable {
    private transient Bitmap map;

    public Bitmap getMap() {
        return map;
    }

    public void setMap(Bitmap map) {
        this.map = map;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (map != null) map.compress(Bitmap.CompressFormat.PNG, 100, png);
        out.writeObject(png.toByteArray());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        byte[] png = (byte[]) in.readObject();
        map = png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
