// Stand-in for Platform of ShareSDK (WeChat sign-in and sharing), as the app calls it. No WeChat app
// is reachable here: a share completes at once and is kept in getShared(); showUser signs in a local
// WeChat identity. Both report to the listener on a background thread, as the SDK does.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    public static final String LOCAL_OPENID = "wx_openid_local";

    private final String name;
    private final int id;
    private final PlatformDb db = new PlatformDb();
    private final List<ShareParams> shared = Collections.synchronizedList(new ArrayList<ShareParams>());
    private PlatformActionListener platformActionListener;

    Platform(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getSortId() {
        return id;
    }

    public int getVersion() {
        return 1;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * What was shared through this platform, oldest first.
     */
    public List<ShareParams> getShared() {
        return shared;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * Sign-in always goes through the local identity, so the SSO choice changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final PlatformActionListener listener = platformActionListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                db.setUser(LOCAL_OPENID, "微信用户", "", "m");
                HashMap<String, Object> res = new HashMap<>();
                res.put("openid", db.getUserId());
                res.put("nickname", db.getUserName());
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        }).start();
    }

    /**
     * No token is kept, so there is nothing to revoke; the identity stays readable for the
     * sign-in callback that may still be on its way.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void share(ShareParams params) {
        shared.add(params);
        final PlatformActionListener listener = platformActionListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        }).start();
    }

    public static class ShareParams {

        private String title;
        private String text;
        private String url;
        private Bitmap imageData;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
