/*
 * Sets up the face SDK in two steps. initLib hands the context and two license strings to
 * FaceSDKManager. init fetches the SDK's current FaceConfig, sets quality thresholds and liveness
 * actions on it, and writes it back. The changes made in init reach the SDK only through the final
 * setFaceConfig call.
 */
package com.callevia.faceRecog;

import android.content.Context;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
* 摄像头人脸识别配置
*/
public class FaceConfig {

    //摄像头人脸识别配置
    public static void init(){
        //配置
        com.baidu.idl.face.platform.FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // Seven liveness actions, in the order that getLivenessList builds them.
        config.setLivenessTypeList(getLivenessList());

        config.setLivenessRandom(false); // 是否随机活体动作顺序

        config.setBlurnessValue(0.5f); // 模糊度阈值 0~1# 越小越清晰

        config.setBrightnessValue(40f); // 亮度阈值 （范围：0-255）

        config.setCropFaceValue(400); // 裁剪人脸大小

        config.setHeadPitchValue(10); // 俯仰角度 # 低头抬头的角度，类似点头

        config.setHeadRollValue(10); // 人脸左右歪头角度

        config.setHeadYawValue(10); // 人脸水平转动角度

        config.setMinFaceSize(200); // 最小检测人脸

        config.setNotFaceValue(0.6f); // 人脸置信度阈值 0~1

        config.setOcclusionValue(0.5f); // 人脸遮挡阈值

        config.setCheckFaceQuality(true);

        config.setLivenessRandomCount(2);

        config.setFaceDecodeNumberOfThreads(2); //检测线程数

        FaceSDKManager.getInstance().setFaceConfig(config);
    }


    //摄像头人脸识别授权
    public static void initLib(Context c){
        // Both strings are license identifiers, passed to the SDK as they are.
        FaceSDKManager.getInstance().initialize(c, "cf-face-android", "idl-license.face-android");
    }



    // 添加活体动作
    private static List<LivenessTypeEnum> getLivenessList() {
        // Builds a fresh list on each call, so the config does not share it with any other holder.
        List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
        livenessList.add(LivenessTypeEnum.Eye);  //闭眼
        livenessList.add(LivenessTypeEnum.Mouth); //张嘴
        livenessList.add(LivenessTypeEnum.HeadUp); //上抬头
        livenessList.add(LivenessTypeEnum.HeadDown); //下点头
        livenessList.add(LivenessTypeEnum.HeadLeft); //左转头
        livenessList.add(LivenessTypeEnum.HeadRight); //右转头
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight); // 左摇头或右摇头
        return livenessList;
    }
}
