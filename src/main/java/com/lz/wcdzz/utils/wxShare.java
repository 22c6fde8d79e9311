/*
 * Builds share requests for the WeChat open SDK from share settings held in static fields and
 * sends them through wcdzz.api. setShareInfo fills those fields from a JSON string and has to run
 * before the text, web and video senders read them; the image sender takes its file path from
 * ShareImage instead. Each sender picks the chat scene when its argument is "wx" and the timeline
 * scene for any other value, and tags the request with buildTransaction. Instance and getInstance
 * expose a lazily created object, although the share fields themselves are static.
 */
package com.lz.wcdzz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.ShareImage;
import com.lz.wcdzz.wcdzz;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONException;
import org.json.JSONObject;

public class wxShare {
    public static wxShare Instance = null;

    /**
     * Every construction replaces Instance, so getInstance returns the most recently built object.
     */
    public wxShare() {
        Instance = this;
    }

    public static wxShare getInstance() {
        if (Instance == null) {
            Instance = new wxShare();
        }
        return Instance;
    }

    /**
     * Static share settings shared by all instances; Share_Type stays -1 until setShareInfo reads
     * it.
     */
    public static int Share_Type = -1;
    public static String Share_Text = "";
    public static String Share_Title = "";
    public static String Share_WebDownUrl = "";
    public static String Share_VidoUrl = "";
    public static String Share_Icon = "";
    public static String Share_Image = "";
    public static String Remove_Share_Name = "";

    /**
     * Records the type argument of the last text, web or image share.
     */
    public String CurSharePlatform = "";

    public void setShareInfo(String json) {
        //{
        //"Share_Title":"AAAA--------BBBBB--------CCCC--------DDDD",
        //"Share_WebDownUrl":"",
        //"Share_VidoUrl":"",
        //"Share_Text":"AAAA--------BBBBB--------CCCC--------DDDD",
        //"Share_Icon":"",
        //"Remove_Share_Name":"",
        //"Share_Type":0
        //}
        try {
            // getString and getInt throw on a missing key, so fields are assigned in order until
            // the first missing one: earlier fields take the new values, while later ones and
            // Share_Image keep the old. Malformed JSON changes nothing.
            final JSONObject data = new JSONObject(json);
            Share_Title = data.getString("Share_Title");
            Share_WebDownUrl = data.getString("Share_WebDownUrl");
            Share_VidoUrl = data.getString("Share_VidoUrl");
            Share_Text = data.getString("Share_Text");
            Share_Icon = data.getString("Share_Icon");
            Remove_Share_Name = data.getString("Remove_Share_Name");
            Share_Type = data.getInt("Share_Type");
            // Reached only after every key was read.
            Share_Image = "";

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    public void _wxShareWeb(String type) {

        CurSharePlatform = type;

        // Only the text before the first "--------" separator is used, so "AAAA--------BBBBB"
        // gives "AAAA"; an empty string splits to a single empty element.
        String[] platext = wxShare.Share_Text.split("--------");
        String[] platitle = wxShare.Share_Title.split("--------");
        WXWebpageObject webobj = new WXWebpageObject();

        webobj.webpageUrl = wxShare.Share_WebDownUrl;

        WXMediaMessage msg = new WXMediaMessage(webobj);
        msg.title = platitle[0];
        msg.description = platext[0];

        // The thumbnail is the drawable named iconshare, looked up by name through
        // QuickSDKH.getResId.
        int id = QuickSDKH.getResId("iconshare", "drawable");
        Bitmap thumb = BitmapFactory.decodeResource(wcdzz.mActivity.getResources(), id);

        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webobj");
        req.message = msg;
        // Only an exact "wx" sends to a chat; every other value, including "WX", goes to the
        // timeline.
        if (type.equals("wx")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wcdzz.api.sendReq(req);
    }


    public void _wxShareImage(String type) {
        CurSharePlatform = type;

        String path = ShareImage.image_path;
        QuickSDKH.debugToastLog(true, "share   " + type);

        // The full image and the thumbnail are loaded separately from the same path, with the call
        // passing true supplying the thumbnail bytes; if either comes back null, a message is
        // shown and nothing is sent.
        Bitmap bmp = ShareImage.getimage(path, false);
        if (bmp == null) {
            QuickSDKH.debugToastLog(true, "Image null");
        } else {
            Bitmap _thumb = ShareImage.getimage(path, true);
            if (_thumb == null) {
                QuickSDKH.debugToastLog(true, "_thumb null");
            } else {
                WXImageObject imgobj = new WXImageObject(bmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgobj;
                msg.thumbData = Util.bmpToByteArray(_thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("image");
                req.message = msg;

                if (type.equals("wx")) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }

                wcdzz.api.sendReq(req);
            }
        }
    }

    public void _wxSharetext(String type) {

        CurSharePlatform = type;
        WXTextObject textobj = new WXTextObject();

        textobj.text = wxShare.Share_Text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textobj;
        // The share text goes into the text object itself, and the title is used as the message
        // description.
        msg.description = wxShare.Share_Title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;

        if (type.equals("wx")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wcdzz.api.sendReq(req);
    }

    public void _wxShareVideo(String type) {
        // An empty video URL stops the share with a message. Otherwise it builds the request like
        // the web share, except that the title and text are used whole, without splitting.
        if (wxShare.Share_VidoUrl.equals("")) {
            QuickSDKH.debugToastLog(true, "url is null");
        } else {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = wxShare.Share_VidoUrl;
            WXMediaMessage msg = new WXMediaMessage(video);
            msg.title = wxShare.Share_Title;
            msg.description = wxShare.Share_Text;
            int id = QuickSDKH.getResId("iconshare", "drawable");

            Bitmap thumb = BitmapFactory.decodeResource(wcdzz.mActivity.getResources(), id);

            msg.thumbData = Util.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("video");
            req.message = msg;

            if (type.equals("wx")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wcdzz.api.sendReq(req);
        }

    }

    /**
     * Appends the current time in milliseconds to the type, so "image" at 12345 ms becomes
     * "image12345"; a null type gives the time alone.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
