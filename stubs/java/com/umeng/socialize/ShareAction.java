/*
 * Stand-in for the Umeng share SDK's share action. The social apps are not here: share() logs what
 * would be shared and answers the callback as a finished share; open() shows the share board as a
 * plain dialog listing the display platforms, then the added buttons by their words.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<SHARE_MEDIA>();
    private final List<String> buttonWords = new ArrayList<String>();
    private final List<String> buttonKeywords = new ArrayList<String>();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text = "";
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        displayList.addAll(Arrays.asList(list));
        return this;
    }

    /**
     * The icon and grayIcon arguments are ignored in this stub, because its dialog lists words
     * only; the Umeng share board draws them as the added button's icons.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttonWords.add(showWord);
        buttonKeywords.add(keyword);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": text \"" + text + "\", " + media);
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    public void open() {
        final int platforms = displayList.size();
        List<String> words = new ArrayList<String>();
        for (SHARE_MEDIA media : displayList) {
            words.add(media.name());
        }
        words.addAll(buttonWords);
        new AlertDialog.Builder(activity).setItems(words.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA clicked = which < platforms ? displayList.get(which) : null;
                SnsPlatform snsPlatform = new SnsPlatform();
                snsPlatform.mKeyword = clicked != null ? clicked.name() : buttonKeywords.get(which - platforms);
                if (boardListener != null) {
                    boardListener.onclick(snsPlatform, clicked);
                } else if (clicked != null) {
                    setPlatform(clicked).share();
                }
            }
        }).show();
    }
}
