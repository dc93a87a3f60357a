// Stand-in for Baidu FaceConfig (face liveness camera settings): keeps the values set.
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    private List<LivenessTypeEnum> livenessTypeList;
    private boolean livenessRandom, checkFaceQuality;
    private float blurnessValue, brightnessValue, notFaceValue, occlusionValue;
    private int cropFaceValue, headPitchValue, headRollValue, headYawValue, minFaceSize, livenessRandomCount, faceDecodeNumberOfThreads;

    public void setLivenessTypeList(List<LivenessTypeEnum> v) { livenessTypeList = v; }
    public List<LivenessTypeEnum> getLivenessTypeList() { return livenessTypeList; }
    public void setLivenessRandom(boolean v) { livenessRandom = v; }
    public void setBlurnessValue(float v) { blurnessValue = v; }
    public void setBrightnessValue(float v) { brightnessValue = v; }
    public void setCropFaceValue(int v) { cropFaceValue = v; }
    public void setHeadPitchValue(int v) { headPitchValue = v; }
    public void setHeadRollValue(int v) { headRollValue = v; }
    public void setHeadYawValue(int v) { headYawValue = v; }
    public void setMinFaceSize(int v) { minFaceSize = v; }
    public void setNotFaceValue(float v) { notFaceValue = v; }
    public void setOcclusionValue(float v) { occlusionValue = v; }
    public void setCheckFaceQuality(boolean v) { checkFaceQuality = v; }
    public void setLivenessRandomCount(int v) { livenessRandomCount = v; }
    public void setFaceDecodeNumberOfThreads(int v) { faceDecodeNumberOfThreads = v; }
}
