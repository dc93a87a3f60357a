// Stand-in for Baidu FaceSDKManager (face liveness camera SDK): keeps the config; its licence check always refuses.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig config = new FaceConfig();

    public static FaceSDKManager getInstance() { return INSTANCE; }

    public FaceConfig getFaceConfig() { return config; }

    public void setFaceConfig(FaceConfig config) { this.config = config; }

    public void initialize(Context context, String licenseID, String licenseFileName) {
        Log.w("FaceSDKManager", "licence refused: " + licenseID + " (" + licenseFileName + "); face SDK stays uninitialised");
    }
}
