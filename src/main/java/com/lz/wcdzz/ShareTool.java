/*
 * Takes a JSON share request from the game and either hands image shares to ShareImage, sends
 * straight to one platform, or opens the Umeng share board. New_Begin_Start_Share first rebuilds
 * the platform lists with shareList, strips names listed in Remove_Share_Name, then builds the
 * ShareAction kept in share_action. Board clicks go through shareBoardlistener, which sends WeChat
 * buttons to wxShare and other platforms through share_action. Results arrive at umShareListener,
 * which toasts, reports success to the activity and clears share_action. initShare lets Umeng
 * deliver authorization results after the activity is recreated.
 */
package com.lz.wcdzz;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lz.wcdzz.utils.wxShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTool {

    /**
     * Raw JSON of the latest request, stored before parsing and kept even when parsing fails.
     */
    public static String Share_Data = "";
    /**
     * Stays -1 until a request is fully parsed; 0 opens the share board, 2 shares to QQ, 3 to
     * WeChat, 4 to Sina, and any other value builds the action but shares nothing.
     */
    public static int Share_Type = -1;
    public static String Share_Text = "";
    public static String Share_Title = "";
    public static String Share_WebDownUrl = "";
    public static String Share_VidoUrl = "";
    public static String Share_Icon = "";
    public static String Share_Image = "";
    public static String Remove_Share_Name = "";

    static String share_all_str;

    /**
     * Built fresh for each web request and reused by shareBoardlistener when a built-in platform
     * is tapped; each finishing callback in umShareListener sets it back to null.
     */
    static  ShareAction share_action;

    /**
     * Platforms shown on the board: refilled by shareList on every request, then trimmed by
     * removeShare_list; its final size picks which setDisplayList call runs.
     */
    public static ArrayList<SHARE_MEDIA> Share_list = new ArrayList<SHARE_MEDIA>();
    /**
     * WeChat targets kept as keywords rather than SHARE_MEDIA values, because they are added to
     * the board as custom buttons.
     */
    public static ArrayList<String> Share_wx_list = new ArrayList<String>();

    /**
     * Passes the saved state to Umeng so pending authorization results survive activity
     * recreation; the listener ignores every event, and wcdzz.mActivity must already be set.
     */
    public static void initShare(Bundle savedInstanceState) {
        try {
            UMShareAPI.get(wcdzz.mActivity).fetchAuthResultWithBundle(wcdzz.mActivity, savedInstanceState, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                }
            });
        } catch (Exception e) {
            Log.d("Umeng", "UMShareAPI.get(this)   chtch");
            e.printStackTrace();
        }
    }

    /**
     * One result callback for every Umeng share; each outcome shows a short toast, and only
     * success also tells the activity which platform was used.
     */
    static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Start_Share(share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            Toast.makeText(wcdzz.mActivity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
            // String concatenation gives the enum name, for example "QQ".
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
     * Empty hook, run from umShareListener.onStart when a share begins.
     */
    public static void Start_Share(SHARE_MEDIA share_media){
    }

    /**
     * Buttons added with addButton carry no SHARE_MEDIA, so a null share_media means a WeChat
     * button and its keyword ("wx" or "wxpyq") picks the target; built-in platforms reuse the
     * action prepared in New_Begin_Start_Share.
     */
    private static ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if(share_media == null){
                wxShare.getInstance()._wxShareWeb(snsPlatform.mKeyword);
            }else {
                share_action.setPlatform(share_media).setCallback(umShareListener).share();
            }

        }
    };

    public static void New_Begin_Start_Share(String JsonStr){

        // wxShare gets the raw JSON before any parsing, so it holds the request on every path,
        // including image shares and WeChat board buttons.
        wxShare.getInstance().setShareInfo(JsonStr);
        // Lists are reset first so removals from an earlier request do not carry over.
        shareList();
        Share_Data = JsonStr;

        try {
            JSONObject jsonData = new JSONObject(JsonStr);
            Share_Image = jsonData.getString("Share_Image");
            // A non-empty image sends the whole JSON to ShareImage and skips the web share, so the
            // remaining keys are never read here.
            if(Share_Image != null && !Share_Image.equals("")){
                ShareImage.UmengShareImage(JsonStr);
                return;
            }else {
                Share_Title = jsonData.getString("Share_Title");
                Share_WebDownUrl = jsonData.getString("Share_WebDownUrl");
                Share_VidoUrl = jsonData.getString("Share_VidoUrl");
                Share_Text = jsonData.getString("Share_Text");
                Share_Icon = jsonData.getString("Share_Icon");
                Remove_Share_Name = jsonData.getString("Remove_Share_Name");
                // If a key is missing, the exception is caught and nothing is shared.
                Share_Type = jsonData.getInt("Share_Type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Remove_Share_Name = "wxpyq@QZONE@QQ@wx@SINA";
        Remove_Share_Name = "";

        // Names are separated by "@"; for example "QZONE@wxpyq" removes QZONE from Share_list and
        // "wxpyq" from Share_wx_list.
        String[] pla = Remove_Share_Name.split("@");
        // Text and title use "--------" as a separator: element 0 is the web title or description
        // and text element 1 is the message. For example, "desc--------msg"; text without the
        // separator is both.
        String[] platext = Share_Text.split("--------");
        String[] platitle = Share_Title.split("--------");

        removeShare_list(1,pla);
        share_action = new ShareAction(wcdzz.mActivity);
        // The shared card links to Share_WebDownUrl and uses Share_Icon as its thumbnail.
        UMWeb web = new UMWeb(Share_WebDownUrl);
        web.setTitle(platitle[0]);//标题
        web.setThumb(new UMImage(wcdzz.mActivity, Share_Icon));  //缩略图
        web.setDescription(platext[0]);//描述

        // Any non-zero type shares directly without showing the board.
        if(Share_Type != 0){
            share_action.withText(platext[platext.length > 1 ? 1 : 0]);
            share_action.withMedia(web);

            switch (Share_Type){
                case 2:
                    share_action.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                    break;
                case 3:
                    // Type 3 bypasses share_action, so umShareListener is not attached and gives
                    // no toast or success report.
                    wxShare.getInstance()._wxShareWeb("wx");
                    break;
                case 4:
                    share_action.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
                    break;
                default:
                    break;
            }
        }else {

            share_action.withText(platext[platext.length > 1 ? 1 : 0]);
            share_action.withMedia(web);

            // The size left after removals picks the display list; if all three platforms were
            // removed, no case matches and no board opens, even when WeChat buttons remain.
            int index = Share_list.size();

            switch (index){
                case 1:

                    share_action.setDisplayList(Share_list.get(0));
                    // Adds a custom button for each WeChat keyword still listed; clicks on them
                    // reach shareBoardlistener with a null platform.
                    for (int i = 0; i < Share_wx_list.size(); i++){
                        if(Share_wx_list.get(i) == "wx"){
                            share_action.addButton("wx","wx","umeng_socialize_wechat","umeng_socialize_wechat").setShareboardclickCallback(shareBoardlistener);
                        }
                        if(Share_wx_list.get(i) == "wxpyq"){
                            share_action.addButton("wxpyq","wxpyq","umeng_socialize_wxcircle","umeng_socialize_wxcircle").setShareboardclickCallback(shareBoardlistener);
                        }
                    }
                    // Opening only shows the board; the share itself starts in shareBoardlistener
                    // when the user taps.
                    share_action.setCallback(umShareListener).open();

                    break;
                case 2:

                    share_action.setDisplayList(Share_list.get(0),Share_list.get(1));
                    for (int i = 0; i < Share_wx_list.size(); i++){
                        if(Share_wx_list.get(i) == "wx"){
                            share_action.addButton("wx","wx","umeng_socialize_wechat","umeng_socialize_wechat").setShareboardclickCallback(shareBoardlistener);
                        }
                        if(Share_wx_list.get(i) == "wxpyq"){
                            share_action.addButton("wxpyq","wxpyq","umeng_socialize_wxcircle","umeng_socialize_wxcircle").setShareboardclickCallback(shareBoardlistener);
                        }
                    }
                    share_action.setCallback(umShareListener).open();

                    break;
                case 3:

                    share_action.setDisplayList(Share_list.get(0),Share_list.get(1),Share_list.get(2));
                    for (int i = 0; i < Share_wx_list.size(); i++){
                        if(Share_wx_list.get(i) == "wx"){
                            share_action.addButton("wx","wx","umeng_socialize_wechat","umeng_socialize_wechat").setShareboardclickCallback(shareBoardlistener);
                        }
                        if(Share_wx_list.get(i) == "wxpyq"){
                            share_action.addButton("wxpyq","wxpyq","umeng_socialize_wxcircle","umeng_socialize_wxcircle").setShareboardclickCallback(shareBoardlistener);
                        }
                    }
                    share_action.setCallback(umShareListener).open();

                    break;
            }
        }
    }

    /**
     * Restores the full default: QQ, QZONE and SINA, plus the WeChat keywords "wx" and "wxpyq".
     */
    public static void shareList(){

        Share_list.clear();
        Share_wx_list.clear();

        Share_list.add(SHARE_MEDIA.QQ);
        Share_list.add(SHARE_MEDIA.QZONE);
        Share_list.add(SHARE_MEDIA.SINA);

        Share_wx_list.add("wx");
        Share_wx_list.add("wxpyq");
    }

    /**
     * Drops every entry whose name equals an element of pla from both lists; names that match
     * nothing are ignored.
     */
    public static void removeShare_list(int Share_Type,String[] pla){

        removeShare_wx_list(pla);

        for (int i = 0; i < pla.length; i++){

            for (int j = 0; j < Share_list.size(); j++){
                // Matching uses the enum name, so "QQ" removes SHARE_MEDIA.QQ but "qq" removes
                // nothing.
                if(Share_list.get(j).name().equals(pla[i])){
                    Share_list.remove(j);
                }
            }

        }
    }

    public static void removeShare_wx_list(String[] pla){

        for (int i = 0; i < pla.length; i++){

            for (int j = 0; j < Share_wx_list.size(); j++){
                // Exact, case-sensitive match against "wx" or "wxpyq".
                if(Share_wx_list.get(j).equals(pla[i])){
                    Share_wx_list.remove(j);
                }
            }

        }
    }
}
