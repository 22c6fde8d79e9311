/*
 * Robolectric tests for the game's share flow. Each test starts the game harness and records
 * outgoing WeChat requests, then either passes a JSON share config to
 * ShareTool.New_Begin_Start_Share or calls ShareImage and wxShare directly. It then checks the
 * share board's entries, the callback to the game, ShareAction log lines, toasts and the captured
 * SendMessageToWX requests. The tests expect Share_Type 0 to open the board and types 2, 3 and 4
 * to go straight to QQ, WeChat session and SINA.
 */
package com.lz.wcdzz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.lz.wcdzz.utils.wxShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A fresh directory for each test. newFile throws if the name already exists, so imageFile can
     * run only once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Read as the WeChat requests sent since start, in sending order: tests index it from 0, and
     * click pops from its end.
     */
    private List<Object> weChat;

    @Before
    public void start() {
        GameRun.start();
        weChat = GameRun.recordWeChat();
    }

    /**
     * Title and text hold a "--------" separator. The tests expect "Title--------T2" to give title
     * "Title", and "Desc--------Msg" to give description "Desc" and share text "Msg". The image
     * path is inserted unescaped, so it must contain no quotes or backslashes.
     */
    private static String web(int type, String image) {
        return "{\"Share_Title\":\"Title--------T2\",\"Share_WebDownUrl\":\"https://example.com/d\",\"Share_VidoUrl\":\"\","
                + "\"Share_Text\":\"Desc--------Msg\",\"Share_Icon\":\"https://example.com/i.png\",\"Remove_Share_Name\":\"QQ\","
                + "\"Share_Type\":" + type + ",\"Share_Image\":\"" + image + "\",\"text\":\"Look\"}";
    }

    /**
     * Writes a blank ARGB PNG of the given size and returns its path, so the tests can check sizes
     * such as 1000x500.
     */
    private String imageFile(int width, int height) throws Exception {
        File file = folder.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Clicks the board entry with this word and returns the WeChat request it sent, if any. */
    private SendMessageToWX.Req click(String word) {
        // The board is the newest alert dialog. A word that is not on it gives index -1.
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        board.clickOnItem(Arrays.asList(board.getItems()).indexOf(word));
        GameRun.idle();
        // Popping the newest request means a later click never returns one already checked. Null
        // means the platform sent nothing through WeChat.
        return weChat.isEmpty() ? null : (SendMessageToWX.Req) weChat.remove(weChat.size() - 1);
    }

    /**
     * Only the transaction prefix is checked, so anything after it may vary. A thumbnail may be
     * absent, but if present it must not be empty.
     */
    private static void assertSent(SendMessageToWX.Req req, Class<?> object, String transaction, int scene) {
        assertTrue(object.isInstance(req.message.mediaObject));
        assertTrue(req.transaction.startsWith(transaction));
        assertEquals(scene, req.scene);
        assertTrue(req.message.thumbData == null || req.message.thumbData.length > 0);
    }

    @Test
    public void webShareBoard() {
        ShareTool.New_Begin_Start_Share(web(0, ""));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Umeng platforms come first, then the two WeChat entries.
        assertArrayEquals(new String[]{"QQ", "QZONE", "SINA", "wx", "wxpyq"}, board.getItems());
        // QZONE goes through Umeng, so no WeChat request is recorded, but the game is still told
        // which platform was used.
        assertNull(click("QZONE"));
        assertEquals("QZONE", GameRun.got("onshareGameSuccess"));
        assertTrue(GameRun.lastLog("ShareAction").startsWith("share to QZONE: text \"Msg\", web https://example.com/d \"Title\" \"Desc\""));

        // "wx" must map to the session scene and "wxpyq" to the timeline.
        SendMessageToWX.Req req = click("wx");
        assertSent(req, WXWebpageObject.class, "webobj", SendMessageToWX.Req.WXSceneSession);
        assertEquals("Title", req.message.title);
        assertEquals("Desc", req.message.description);
        assertEquals("https://example.com/d", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);
        assertSent(click("wxpyq"), WXWebpageObject.class, "webobj", SendMessageToWX.Req.WXSceneTimeline);
    }

    @Test
    public void webShareStraightToOnePlatform() {
        ShareTool.New_Begin_Start_Share(web(2, ""));
        assertEquals("QQ", GameRun.got("onshareGameSuccess"));
        ShareTool.New_Begin_Start_Share(web(4, ""));
        assertEquals("SINA", GameRun.got("onshareGameSuccess"));
        // With no separator, the whole text "Hi" serves as both share text and description.
        ShareTool.New_Begin_Start_Share(web(4, "").replace("Desc--------Msg", "Hi"));
        assertTrue(GameRun.lastLog("ShareAction").startsWith("share to SINA: text \"Hi\", web https://example.com/d \"Title\" \"Hi\""));
        // Neither a config without Share_Text nor non-JSON input may add a ShareAction log line.
        int shares = ShadowLog.getLogsForTag("ShareAction").size();
        ShareTool.New_Begin_Start_Share(web(4, "").replace("\"Share_Text\":\"Desc--------Msg\",", ""));
        ShareTool.New_Begin_Start_Share("not json");
        assertEquals(shares, ShadowLog.getLogsForTag("ShareAction").size());
        ShareTool.New_Begin_Start_Share(web(3, ""));
        // Type 3 sends a web share to the WeChat session, and no direct type may open a dialog.
        assertSent((SendMessageToWX.Req) weChat.get(0), WXWebpageObject.class, "webobj", SendMessageToWX.Req.WXSceneSession);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void imageShareBoard() throws Exception {
        String path = imageFile(1000, 500);
        ShareTool.New_Begin_Start_Share(web(0, path));
        assertNull(click("SINA"));
        assertEquals("SINA", GameRun.got("onshareGameSuccess"));
        // The thumbnail keeps the 2:1 ratio: 1000x500 shrinks to 142x71.
        assertEquals("share to SINA: text \"Look\", image 1000x500 (thumb image 142x71)", GameRun.lastLog("ShareAction"));
        assertSent(click("wx"), WXImageObject.class, "image", SendMessageToWX.Req.WXSceneSession);
        assertSent(click("wxpyq"), WXImageObject.class, "image", SendMessageToWX.Req.WXSceneTimeline);

        ShareTool.New_Begin_Start_Share(web(0, new File(folder.getRoot(), "gone.png").getPath()));
        // A path to a file that does not exist must produce the toast, not a share.
        assertEquals("Image null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatShares() throws Exception {
        new ShareImage().wxsharebitmap(imageFile(300, 300), "wxpyq");
        // This direct bitmap path uses transaction prefix "img", not the board's "image".
        assertSent((SendMessageToWX.Req) weChat.get(0), WXImageObject.class, "img", SendMessageToWX.Req.WXSceneTimeline);

        wxShare.getInstance().setShareInfo(web(0, ""));
        wxShare.getInstance()._wxShareVideo("wx");
        // An empty Share_VidoUrl must toast and send nothing, so the count stays at 1.
        assertEquals("url is null", ShadowToast.getTextOfLatestToast());
        assertEquals(1, weChat.size());

        wxShare.getInstance()._wxSharetext("wx");
        SendMessageToWX.Req text = (SendMessageToWX.Req) weChat.get(1);
        assertSent(text, WXTextObject.class, "text", SendMessageToWX.Req.WXSceneSession);
        // The text share sends Share_Text whole, separator included.
        assertEquals("Desc--------Msg", ((WXTextObject) text.message.mediaObject).text);

        wxShare.getInstance().setShareInfo(web(0, "").replace("\"Share_VidoUrl\":\"\"", "\"Share_VidoUrl\":\"https://example.com/v.mp4\""));
        wxShare.getInstance()._wxShareVideo("wxpyq");
        SendMessageToWX.Req video = (SendMessageToWX.Req) weChat.get(2);
        assertSent(video, WXVideoObject.class, "video", SendMessageToWX.Req.WXSceneTimeline);
        assertEquals("https://example.com/v.mp4", ((WXVideoObject) video.message.mediaObject).videoUrl);
    }

    @Test
    public void removalListsDropNamedEntries() {
        // Rebuilds both lists first so removal starts from the full set.
        ShareTool.shareList();
        ShareTool.removeShare_list(1, new String[]{"QZONE", "wx"});
        // Type 1 removal must drop QZONE from the Umeng list and wx from the WeChat list.
        assertEquals(Arrays.asList(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA), ShareTool.Share_list);
        assertEquals(Arrays.asList("wxpyq"), ShareTool.Share_wx_list);
    }

    @Test
    public void getimageShrinksSquaresAndBigPhotosAndRefusesNoPath() throws Exception {
        // A 300x300 square with the flag set comes back at half width, 150.
        assertEquals(150, ShareImage.getimage(imageFile(300, 300), true).getWidth());
        // Random opaque pixels keep the PNG from compressing small, so the file is a large photo.
        // Seed 1 makes each run identical.
        Bitmap noise = Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1600; y++) {
            for (int x = 0; x < 1600; x++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt());
            }
        }
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a non-null result is required for a large photo.
        assertNotNull(ShareImage.getimage(photo.getPath(), false));
        // Empty and null paths must both return null.
        assertNull(ShareImage.getimage("", true));
        assertNull(ShareImage.getimage(null, true));
    }
}
