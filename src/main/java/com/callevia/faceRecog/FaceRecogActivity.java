/*
 * Runs the SDK's liveness screen and acts on its outcome. On success, the best captured image, a
 * Base64 string, is broadcast inside this app under the face-recognition action, and the screen
 * closes. On any of the three timeout statuses, a toast is shown and the screen closes. The
 * override does nothing else for other statuses. A Handler sets an activity result that carries an
 * error message when it receives message 21.
 */
package com.callevia.faceRecog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.callevia.commom.Constants;

import java.util.HashMap;

public class FaceRecogActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        // The superclass runs first, so its own completion handling happens before this code acts
        // on the result.
        super.onLivenessCompletion(status, message, base64ImageMap);
        // mIsCompletion is a superclass field, and it must be set together with OK status before
        // the image is read.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // 获取最优图
            String bestImage = base64ImageMap.get("bestImage0");
            handleRet(bestImage);
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            Toast.makeText(this,"采集超时",Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    private Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On message 21, returns the message text under "error_msg" with result code 100, then
            // closes.
            if (msg.what == 21) {
                Intent intent = new Intent();
                intent.putExtra("error_msg", (String)msg.obj);
                setResult(100, intent);
                FaceRecogActivity.this.finish();
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
    }


    private void handleRet(String image) {
        Intent intent = new Intent();
        intent.setAction(Constants.BC_ACTION_FACERECOG);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        // The event name and the image travel as extras under BC_EMIT and BC_OBJ.
        intent.putExtra(Constants.BC_EMIT, Constants.BC_ACTION_FACERECOG);
        intent.putExtra(Constants.BC_OBJ, image);
        sendBroadcast(intent);
        finish();
    }

}
