// Stand-in for Baidu FaceConfig (face liveness camera settings): keeps the liveness actions; the camera thresholds have no camera to tune here.
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    private List<LivenessTypeEnum> livenessTypeList;

    public void setLivenessTypeList(List<LivenessTypeEnum> v) { livenessTypeList = v; }
    public List<LivenessTypeEnum> getLivenessTypeList() { return livenessTypeList; }
    public void setLivenessRandom(boolean v) {}
    public void setBlurnessValue(float v) {}
    public void setBrightnessValue(float v) {}
    public void setCropFaceValue(int v) {}
    public void setHeadPitchValue(int v) {}
    public void setHeadRollValue(int v) {}
    public void setHeadYawValue(int v) {}
    public void setMinFaceSize(int v) {}
    public void setNotFaceValue(float v) {}
    public void setOcclusionValue(float v) {}
    public void setCheckFaceQuality(boolean v) {}
    public void setLivenessRandomCount(int v) {}
    public void setFaceDecodeNumberOfThreads(int v) {}
}
