// Stand-in for Baidu LivenessTypeEnum (face liveness actions).
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum { Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight }
