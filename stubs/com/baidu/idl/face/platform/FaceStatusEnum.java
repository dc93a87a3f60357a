// Stand-in for Baidu FaceStatusEnum (face liveness result status).
package com.baidu.idl.face.platform;

public enum FaceStatusEnum { OK, Error_DetectTimeout, Error_LivenessTimeout, Error_Timeout }
