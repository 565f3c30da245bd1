package com.mall.dmkl;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that loads the stand-in server once for every sandbox (legacy and native graphics). */
public class MallTestRunner extends RobolectricTestRunner {

    public MallTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.mall.server").doNotAcquirePackage("com.google.gson").build();
    }
}
