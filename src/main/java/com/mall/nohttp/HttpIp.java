/*
 * Holds the app's network settings as static constants: the request method aliases, a few fixed
 * ids and every endpoint string. Each endpoint is built by appending a relative path to BaseIp.
 * Request code reads these fields directly; nothing here is instantiated or called. Only user_id
 * and Camera_address can be reassigned at runtime.
 */
package com.mall.nohttp;

import com.yolanda.nohttp.RequestMethod;

/**
 * 服务器地址管理
 */
public class HttpIp {

    /**
     * Fixed WeChat application id string; being final and a literal, it is copied into the classes
     * that read it, so they must be rebuilt after it changes.
     */
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    /**
     * The company id is kept as a String rather than a number, so its exact digits, including any
     * leading zeros, reach the server unchanged.
     */
    public static final String js_companyid = "7700000002";

    /**
     * These aliases let callers write HttpIp.POST or HttpIp.GET instead of importing NoHttp's
     * RequestMethod.
     */
    public static final RequestMethod POST = RequestMethod.POST;
    public static final RequestMethod GET = RequestMethod.GET;

    /**
     * This mutable static is shared across the whole process and starts empty; whatever assigns it
     * later decides its value for every reader.
     */
    public static String user_id = "";

    /**
     * BaseIp is a literal, so every BaseIp + "path" below is a compile-time constant that gets
     * inlined into the classes using it; changing the base means recompiling those callers, not
     * just this file.
     */
    public static final String BaseIp = "https://api.mallapp.example/app/";
    /**
     * This resolves to the base followed by qdCtr/getMessage; every other endpoint in the class is
     * formed the same way.
     */
    public static final String TestToken = BaseIp + "qdCtr/getMessage";


    // 获取3D拍摄图信息列表
    public static final String selectDMKL_3D = BaseIp + "dmklCtr/selectDMKL_3D";

    // 添加用户上传 3d加工图片
    public static final String image_3D_add = BaseIp + "qbb_3D/insertPicture_3D";

    // 添加用户上传 3d加工图片
    public static final String image_3D_add_dmklCtr = BaseIp + "dmklCtr/insertPicture_3D";

    // 添加用户上传3D拍摄图片
    public static final String image_3D_getImage = BaseIp + "qbb_3D/addUserScene_3D";

    // 添加用户上传 3d加工图片
    public static final String image_3D_update_getImage = BaseIp + "dmklCtr/addUserScene_2D";

    //根据 dmkl_2D_id 查询site摆放样式
    public static final String selectDMKL_3DsiteById = BaseIp + "dmklCtr/selectDMKL_3DsiteById";

    // 添加用户
    public static final String register = BaseIp + "qdCtr/register";

    // 物流跟踪
    public static final String order_expressDelivery = BaseIp + "qmoCtr/expressDelivery";

    /**
     * 用户登陆
     */
    public static final String login = BaseIp + "qdCtr/login";

    //我的积本分
    public static final String my_commission = BaseIp + "qdCtr/selectcommission";

    //我的积本分
    public static final String my_commission_list = BaseIp + "qdCtr/selectcommissionDetail";

    //积本分提现列表
    public static final String my_commission_tixian_list = BaseIp + "qdCtr/selectrechargingorderlist";
    //提现
    public static final String my_commission_tixina = BaseIp + "qdCtr/updatecommission";
    //提醒发货
    public static final String order_remindshipping = BaseIp + "qmoCtr/remindshipping";

    /**
     * This submits a message through the same controller that my_Message later queries.
     */
    public static final String my_commitQbbMessage = BaseIp + "qbbMessageCtr/commitQbbMessage";

    /**
     * 验证码
     */
    public static final String sendSms = BaseIp + "qsCtr/sendSms";
    // 注册用户协议html
    public static final String user_xieyi_html = BaseIp + "aboutus/user_agreement.html";
    /**
     * This is a static HTML page under the same base, meant for display rather than JSON parsing,
     * like the user-agreement page just above it.
     */
    public static final String user_yinsi_html = BaseIp + "aboutus/user_privacy_policy.html";

    /**
     * The password-reset route sits on the same controller as login and register.
     */
    public static final String forgetpassword = BaseIp + "qdCtr/forgetPassword";


    // 启动页/欢迎页
    public static final String homePagePicture = BaseIp + "qpCtr/homePagePicture";

    // 支付列表
    public static final String pay_Img_list = BaseIp + "JsCtr/selectwxcodebycompany";

    /*********************** 主页面相关 ***************************/
    // 全部商品信息
    public static final String homeAllGoods = BaseIp + "qgCtr/selectAllGoods";
    // 商品标签
    public static final String set_tag = BaseIp + "qdCtr/selectTagByuser";

    /*********************** 分类相关 ***************************/
    // 最新商品类型
    public static final String goods_fenlei = BaseIp + "qcateCtr/selectAllCategory";
    // 商品类型头部
    public static final String goods_fenlei_head = BaseIp + "qcateCtr/selectTopCategory";
    // 商品类型头部商品信息
    public static final String goods_classify_list = BaseIp + "qgCtr/selectGoodsByCategoryId";


    /*********************** 商品相关 ***************************/
    // 商品详情
    public static final String goods_detail = BaseIp + "qgCtr/selectGoodsDetail";


    /************************ 2D拍摄相关 ******************************/
    // 添加用户上传2D拍摄图片
    public static final String image_2D_add = BaseIp + "qbb_2D/insertPicture_2D";
    // 搜索所有的商品类型
    public static final String image_2D_allflower_classify = BaseIp + "dmklCtr/selectDMKLAllGoodsflowerposition";
    // 添加用户上传2D拍摄图片
    public static final String image_2D_getImage = BaseIp + "qbb_2D/addUserScene_2D";
    // 添加用户上传2D拍摄图片
    public static final String image_2D_getzhedang_Image = BaseIp + "dmklCtr/addUserScene_2DDMKLNEW";
    //2D拍摄弹窗列表
    public static final String image_2D_pop = BaseIp + "qbb_2D/selectCategory";
    //2D拍摄弹窗二级列表
    public static final String image_2D_pop_selectMaterial2DByScene = BaseIp + "qbb_2D/selectMaterial2DByScene";
    //2D拍摄弹窗二级列表
    public static final String image_2D_pop_selectScene2DByCategory = BaseIp + "qbb_2D/selectScene2DByCategory";
    //3D拍摄弹窗二级列表
    public static final String image_3D_pop_selectScene2DByCategory = BaseIp + "qbb_3D/selectScene3DByCategory";
    //待处理3D查询
    public static final String selectAllDmklpicture3dprocess = BaseIp + "dmklCtr/selectAllDmklpicture3dprocess";
    //从一店一课获取摆件
    public static final String selectysPicture = BaseIp + "qbb_2D/selectysPicture";

    /*********************** 首页相关 ***************************/
    // 启动获取token
    public static final String start_app = BaseIp + "qpCtr/helloPagePassToken";
    // 图片上传接口
    public static final String image_upload = BaseIp + "qpCtr/postfile";
    // 修改用户头像
    public static final String upload_head = BaseIp + "qdCtr/updateuserpicture";
    /*********************** 商品搜索关键词相关 ***************************/
    // 左滑显示历史搜索的关键词列表
    public static final String goods_keyword = BaseIp + "QbbHistoryqueryCtr/findHistoryquery";

    /*********************** 商品中的购物车相关 ***************************/
    // 添加商品 to 购物车
    public static final String goods_insertCache = BaseIp + "qcCtr/insertCache";
    // 查询购物车信息
    public static final String goods_selectCache = BaseIp + "qcCtr/selectCache";
    // 刪除购物车信息
    public static final String del_cart = BaseIp + "qcCtr/deleteCache";
    // 购物车-计算下单的价格
    public static final String goods_AmountPrice = BaseIp + "qcCtr/getOrderAmount";

    /*********************** 个人相关 ***************************/
    // 自己信息
    public static final String my_info = BaseIp + "qdCtr/selectByUserId";

    /*********************** 商品识别 ***************************/
    public static final String goods_discern = BaseIp + "qgCtr/predict";
    // 获取所有3D加工图片
    public static final String find_3d_list = BaseIp + "qbb_3D/selectPicture_3D";
    // 删除3d图片
    public static final String delete_3d = BaseIp + "qbb_3D/deletePicture_3D";
    // 更新3D图片名称
    public static final String image_3D_update = BaseIp + "qbb_3D/updatePicture_3DName";

    /*********** 收藏相关 ************/
    public static final String collect_list = BaseIp + "qbbUserCollectionCtr/findQbbUserCollection"; // 收藏商品列表
    /**
     * The add and delete routes share the controller of collect_list; only the final path segment
     * differs.
     */
    public static final String collect_add = BaseIp + "qbbUserCollectionCtr/commitQbbUserCollection"; // 收藏商品添加
    /**
     * This delete route is paired with collect_add and collect_list above.
     */
    public static final String collect_del = BaseIp + "qbbUserCollectionCtr/deleteQbbUserCollection"; // 收藏商品删除

    /*********** 地址相关 ***********/
    public static final String address_list = BaseIp + "qbbReceiptaddressCtr/findQbbReceiptaddress";  //地址列表
    /**
     * This route changes which saved address is focused, i.e. selected, rather than editing its
     * fields; update_address below does the editing.
     */
    public static final String check_address = BaseIp + "qbbReceiptaddressCtr/updateQbbReceiptaddressFocus"; //地址选择
    /**
     * This edits an existing address; add_address creates a new one.
     */
    public static final String update_address = BaseIp + "qbbReceiptaddressCtr/updateQbbReceiptaddress";      //编辑地址
    /**
     * This creates a new address on the same controller as the list, select and delete routes.
     */
    public static final String add_address = BaseIp + "qbbReceiptaddressCtr/commitQbbReceiptaddress";       //地址添加
    /**
     * This removes an address from the list that address_list returns.
     */
    public static final String del_address = BaseIp + "qbbReceiptaddressCtr/deleteQbbReceiptaddress";       //地址删除

    /*********** 钱包相关 ***********/
    public static final String wallet_ye_detail = BaseIp + "qmoCtr/YEfindOrder";   //余额变动记录
    /**
     * This places a top-up order; the balance history comes from wallet_ye_detail.
     */
    public static final String wallet_chongzhi = BaseIp + "qmoCtr/YErechargingOrder";     //充值下单
    /**
     * This places an order paid from the balance, whereas ye_order_pay below pays an existing
     * order from the balance.
     */
    public static final String wallet_order_commit = BaseIp + "qmoCtr/commitYEOrder";  //余额下单

    /*********** 消息相关 ***********/
    public static final String my_Message = BaseIp + "qbbMessageCtr/findQbbmessageService";

    /*********** 足迹相关 ***********/
    public static final String my_foot_list = BaseIp + "qbbUserFootprintCtr/findQbbUserFootprint";  // 足迹列表
    /**
     * This deletes footprint entries from the list that my_foot_list returns.
     */
    public static final String my_foot_del = BaseIp + "qbbUserFootprintCtr/deleteQbbUserFootprint";   // 足迹删除
    /*********** 订单相关 ***********/
    public static final String count_price = BaseIp + "qmoCtr/countAllOrderDc";   // 订单 领取优惠券可用订单数
    /**
     * This is the order route without a coupon; coupon_order_use further down is the coupon
     * variant.
     */
    public static final String order_commit = BaseIp + "qmoCtr/commitOrder";   // 无优惠券下单
    /**
     * This pays with the stored balance, on the same controller as the order routes.
     */
    public static final String ye_order_pay = BaseIp + "qmoCtr/YEbuyOrder";   // 余额相关
    /**
     * WeChat payment uses the pay/ prefix instead of a Ctr controller; order_close uses the same
     * prefix.
     */
    public static final String wx_order_pay = BaseIp + "pay/createOrder";   // 微信相关
    /**
     * Alipay payment has its own controller, separate from both the WeChat and balance routes.
     */
    public static final String ali_order_pay = BaseIp + "alipayCtr/payOrder";   // 支付宝相关
    /**
     * This lists every order; order_status below filters the list by status.
     */
    public static final String order_detail = BaseIp + "qmoCtr/findAllOrder";      // 所有订单列表
    /**
     * This fetches the details of one order by its order id.
     */
    public static final String order_my_detail = BaseIp + "qmoCtr/selectOrderDetailByOrderId";      // 订单详情
    /**
     * This returns orders filtered by status; aftersale_list is the refund-side counterpart.
     */
    public static final String order_status = BaseIp + "qmoCtr/selectOrderDetailByStatus";      // 订单列表接口
    /**
     * This marks an order as finished.
     */
    public static final String order_end = BaseIp + "qmoCtr/updateOrderStatusEnd";      // 订单结束
    /**
     * This changes the status of orders in a batch, as the batchOrder path segment says.
     */
    public static final String order_queding = BaseIp + "qmoCtr/batchOrder";      // 订单状态变更
    /**
     * This submits a refund request; order_refund_result and order_rerefund follow it in the
     * refund flow.
     */
    public static final String order_refund = BaseIp + "qmoCtr/refund";      // 申请退款接口
    /**
     * The path text must match the server route exactly as written; it is not derived from the
     * constant's name.
     */
    public static final String order_refund_result = BaseIp + "qmoCtr/refundreult";      // 退款结果接口
    /**
     * This sends the return shipping details for a refund already requested through order_refund.
     */
    public static final String order_rerefund = BaseIp + "qmoCtr/rerefund";      // 提交退货物流信息退款接口
    /**
     * This changes the delivery address of an existing order, unlike update_address, which edits
     * the saved address book.
     */
    public static final String order_update_address = BaseIp + "qmoCtr/updateOrderAddress";      // 编辑地址接口
    /**
     * This lists after-sale orders by status on the order controller.
     */
    public static final String aftersale_list = BaseIp + "qmoCtr/selectRefundOrderDetailByStatus";      // 售后列表接口
    /**
     * This closes an order through the same pay/ prefix as wx_order_pay.
     */
    public static final String order_close = BaseIp + "pay/closeOrder";      // 关闭订单接口
    /*********** app更新 ***************************/
    public static final String app_update = BaseIp + "qdCtr/selectCurrentVersion"; //更新
    /*********** 优惠券相关 **************/
    public static final String coupon_mallDetails_list = BaseIp + "QbbDiscountCouponCtr/findQbbDiscountCoupon";      // 优惠券列表
    /**
     * Claiming a coupon goes to the user-coupon controller, while the list of offered coupons
     * comes from the coupon controller.
     */
    public static final String coupon_mallDetails_get = BaseIp + "QbbUserDiscountCouponCtr/commitUserQbbDiscountCoupon";      // 优惠券领取
    /**
     * This counts the orders a coupon can apply to; count_price above does a similar count over
     * all orders.
     */
    public static final String coupon_order_number = BaseIp + "qmoCtr/countOrderByDc";      // 可用订单数量
    /**
     * This places an order with a coupon applied.
     */
    public static final String coupon_order_use = BaseIp + "qmoCtr/useOrderDc";      // 下单使用优惠券
    /**
     * One route serves every coupon state of the user; the state is chosen by request parameters,
     * not by the path.
     */
    public static final String coupon_order_list = BaseIp + "QbbUserDiscountCouponCtr/findUserDiscountCoupon";      // 优惠券列表(我的,未使用,已失效,已使用)

    /*********** 积本分充值,充值列表 **************/
    public static final String wallet_chongzhi_list = BaseIp + "qbbReloadingCentreCtr/selectrechargingorderlist";      // 充值列表
    /*********** 我的常见问题 **************/
    public static final String my_problem_list = BaseIp + "QbbFAQCtr/findQbbFAQ";      // 常见列表
    /*********** 我的客服中心 **************/
    public static final String my_customer_list = BaseIp + "QbbCustomerSerivceCenterCtr/findQbbQbbCustomerSerivceCenter";      // 客服中心列表
    /*********** 我的VR **************/
    public static final String my_VR = BaseIp + "qbb_3D/selectUserScene_3D";      // 我的3D列表
    /*********** 社区相关 **************/
    public static final String community_list = BaseIp + "qbbCommCtr/findQbbCommunity";      // 获取社区内容
    /**
     * This fetches one community post's detail, while community_list returns the list.
     */
    public static final String community_detail = BaseIp + "qbbCommCtr/findQbbCommunitydetail";      // 获取社区内容详情
    /**
     * Community images upload to their own postfile route, separate from image_upload under qpCtr.
     */
    public static final String community_img_upload = BaseIp + "qbbCommCtr/postfile";      // 上传社区图片
    /**
     * This publishes a new community post.
     */
    public static final String community_add = BaseIp + "qbbCommCtr/addQbbCommunity";      // 发布社区
    /**
     * This route updates the view count of a community post, per its comment, rather than editing
     * the post's content.
     */
    public static final String community_update = BaseIp + "qbbCommCtr/updateCommunity";      // 更新社区浏览量
    /**
     * This deletes a community post.
     */
    public static final String community_del = BaseIp + "qbbCommCtr/deleteQbbCommunity";      // 删除社区
    /**
     * This registers a like on a community post.
     */
    public static final String community_click_zan = BaseIp + "qbbCommCtr/likeQbbCommunity";      // 点赞社区
    /**
     * This returns the items for the submission floating window.
     */
    public static final String community_banner_list = BaseIp + "qbbCommCtr/findQbbCommunityBanner";      // 投稿悬浮窗
    /**
     * This reads from the same qpCtr controller as image_upload and oneTouchPicture.
     */
    public static final String my_2D_findMaterial = BaseIp + "qpCtr/findMaterial";      // 从二维码 获取更改后的二维码摆件名称


    /**
     * This adds a 2D shot without the check step, per its comment, unlike the other 2D add routes.
     */
    public static final String addUserScene_2DAll = BaseIp + "dmklCtr/addUserScene_2DAll";      // 添加2D拍摄图片(不判断）
    /**
     * This stores a 2D ornament picture; query_Material_list reads the bindings back.
     */
    public static final String add_Material = BaseIp + "qbb_2D/insertPicture_2DToML";      // 添加2D拍摄摆件图片
    /**
     * This returns the details of the 2D ornaments that are already bound.
     */
    public static final String query_Material_list = BaseIp + "qbb_2D/selectPicture_2DToML";      // 查询绑定的2D摆件详情
    /**
     * This deletes a bound 2D picture from the set that find_2d_list returns.
     */
    public static final String delete_2d = BaseIp + "qbb_2D/deletePicture_2D";      // 删除已绑定的2D拍摄的图片
    /**
     * This lists every 2D picture the user has taken.
     */
    public static final String find_2d_list = BaseIp + "qbb_2D/selectPicture_2D";      // 获取所有2D拍摄的图片
    /**
     * This asks the server to regenerate the virtual field of a 2D record.
     */
    public static final String my_insert_2D = BaseIp + "qbb_2D/insert_2D";      // 重新生成virtual 字段
    /**
     * This is the one-tap wallpaper request.
     */
    public static final String oneTouchPicture = BaseIp + "qpCtr/oneTouchPicture";      // 一键壁纸接口


    /**
     * Unlike the other strings this field is not final, so it is not inlined and can be reassigned
     * at runtime; used as a FileProvider authority, it has to match the authority declared in the
     * manifest.
     */
    public static String Camera_address = "com.mall.dmkl.fileprovider";
}
