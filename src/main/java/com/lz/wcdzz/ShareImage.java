/*
 * Shares a local image file, either through the Umeng share board or straight to WeChat through
 * its SDK. UmengShareImage reads an image path and text from JSON. It loads the image twice
 * through getimage: once at full size and once as a thumbnail subsampled toward 127 px. getimage
 * passes each load through compressImage, which re-encodes to JPEG until the result is about 100
 * KB or less. The ShareAction is kept in static share_action until a listener callback clears it.
 * Board clicks on QQ, QZONE or SINA share through that action, while the custom "wx" and "wxpyq"
 * buttons hand off to wxShare.
 */
package com.lz.wcdzz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.lz.wcdzz.utils.Util;
import com.lz.wcdzz.utils.wxShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareImage {

    /**
     * Overwritten by every UmengShareImage call and shared by all callers, so it reflects only the
     * latest request.
     */
    public static String image_path = "";
    public static String shareText = "";

    /**
     * The pending share. UmengShareImage builds it before opening the board, because the board
     * listener reuses it. Each terminal callback sets it back to null.
     */
    static  ShareAction share_action;

    private static ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The custom buttons added at 105 and 106 report a null SHARE_MEDIA. Their keyword,
            // "wx" or "wxpyq", picks the WeChat target.
            if(share_media == null){
                wxShare.getInstance()._wxShareImage(snsPlatform.mKeyword);
            }else {
                // Reuses the text and image already attached at 108, so only the platform and the
                // callback are added here.
                share_action.setPlatform(share_media).setCallback(umShareListener).share();
            }

        }
    };


    static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            Toast.makeText(wcdzz.mActivity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();

            // Reports success to the activity with the platform turned into text. onError and
            // onCancel do not call this.
            wcdzz.mActivity.onshareGameSuccess(""+share_media);
            share_action = null;
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(wcdzz.mActivity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
            if(throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
            share_action = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(wcdzz.mActivity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
            share_action = null;
        }
    };

    /**
     * Both "Share_Image" and "text" must be present. getString throws JSONException for a missing
     * key, and it reaches the caller before anything is shown.
     */
    public static void UmengShareImage(String Json) throws JSONException{

        JSONObject jsonData = new JSONObject(Json);
        image_path = jsonData.getString("Share_Image");
        shareText = jsonData.getString("text");

        // The file is decoded and compressed twice, once at full size (false) and once as a
        // thumbnail (true). A null from either pass stops the share with a debug toast and no
        // board.
        Bitmap bmp = getimage(image_path, false);
        if(bmp == null){
            QuickSDKH.debugToastLog(true,"Image null");
            return;
        }
        Bitmap _thumb = getimage(image_path, true);

        if(_thumb == null){
            QuickSDKH.debugToastLog(true,"_thumb null");
            return;
        }

        UMImage image = new UMImage(wcdzz.mActivity, bmp);

        UMImage thumb =  new UMImage(wcdzz.mActivity, _thumb);
        image.setThumb(thumb);


        share_action = new ShareAction(wcdzz.mActivity);

        // The built-in platforms appear in this order, followed by the two WeChat buttons added
        // next.
        share_action.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
        share_action.addButton("wx","wx","umeng_socialize_wechat","umeng_socialize_wechat").setShareboardclickCallback(shareBoardlistener);
        share_action.addButton("wxpyq","wxpyq","umeng_socialize_wxcircle","umeng_socialize_wxcircle").setShareboardclickCallback(shareBoardlistener);

        share_action.withText(shareText).withMedia(image);
        // Opening the board only shows the choices. The real share starts in shareBoardlistener
        // when the user picks one.
        share_action.setCallback(umShareListener).open();

    }

    //微信原生分享
    public void wxsharebitmap(String image_path, String type){

        // This is an instance method, unlike the rest of the class. It uses the same two-pass load
        // as UmengShareImage.
        Bitmap bmp = getimage(image_path, false);
        if(bmp == null){
            QuickSDKH.debugToastLog(true,"Image null");
            return;
        }
        Bitmap _thumb = getimage(image_path, true);

        if(_thumb == null){
            QuickSDKH.debugToastLog(true,"_thumb null");
            return;
        }

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = Util.bmpToByteArray(_thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = wxShare.buildTransaction("img");
        req.message = msg;

        // Only the exact string "wx" selects a chat session. Any other value, such as "wxpyq",
        // posts to the timeline. A null type throws NullPointerException.
        if(type.equals("wx")){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        // The request goes out through the shared wcdzz.api instance. Its outcome does not come
        // back to this class.
        wcdzz.api.sendReq(req);
    }

    /**
     * Re-encodes as JPEG and keeps lowering quality by 10 while the result is over 100 KB, down to
     * quality 0. Because the division is integer, 103,423 bytes (101 * 1024 - 1) already stops the loop.
     */
    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩
        int options = 100;

        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10

        }
        // The returned Bitmap is decoded from the last JPEG bytes, so it carries the lossy result
        // and has no transparency.
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Returns null for a null or empty path, a missing file, or any exception. flag true asks for
     * a subsampled thumbnail, and false keeps the full resolution.
     */
    public static Bitmap getimage(String srcPath, boolean flag) {
        if (srcPath == null || srcPath.isEmpty()) {
            return null;
        }
        try{
            File imageFile = new File(srcPath);

            if(!imageFile.exists()){
                return null;
            }
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 只读取图片尺寸，此时把options.inJustDecodeBounds 设为true
            newOpts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
            newOpts.inJustDecodeBounds = false;
            // These come from the bounds-only pass. If the file cannot be decoded they are -1, so
            // be stays 1. The second decode then yields null, compressImage throws, and the catch
            // returns null.
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float hh = 127f;// 缩略图目标高度
            float ww = 127f;// 缩略图目标宽度
            // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            int be = 1;// be=1表示不缩放
            // Example: 1000x500 gives be = (int)(1000 / 127) = 7. A square image scales by its width.
            if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
                be = (int) (newOpts.outWidth / ww);
            } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
                be = (int) (newOpts.outHeight / hh);
            }
            // Only thumbnail requests keep the computed factor. For example, a 1000x500 image with
            // flag false decodes at 1 rather than 7.
            if (be <= 0 || !flag){
                be = 1;
            }
            // The decoder rounds inSampleSize down to a power of two. A factor of 7 therefore
            // decodes at 4, turning 1000x500 into 250x125.
            newOpts.inSampleSize = be;// 设置缩放比例
            // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
            return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
        }catch (Exception e){
            // The error is shown as a debug toast and not rethrown. Callers see only the null at
            // 205 and stop.
            QuickSDKH.debugToastLog(true,"无法读取到图片"+ e.getMessage());
        }
        return null;
    }
}
