/*
 * The signed-in channel account passed to loginSuccess; loginVerifyToken refuses it unless both
 * puid and ptoken are non-empty.
 */
package com.game.usdk.model;

import android.content.Context;

public class GameUPlatformUser {
    private String puid;
    /**
     * After a login, MiPlatformSDKTest expects this to be a 36-character token in UUID form.
     */
    private String ptoken;
    private String puname;

    public GameUPlatformUser(Context context) { }
    public String getPuid() { return puid; }
    public void setPuid(String puid) { this.puid = puid; }
    public String getPtoken() { return ptoken; }
    public void setPtoken(String ptoken) { this.ptoken = ptoken; }
    public String getPuname() { return puname; }
    public void setPuname(String puname) { this.puname = puname; }
}
