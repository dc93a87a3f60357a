/*
 * Shows a titled dialog with confirm and cancel buttons. onCreate inflates the layout and wires
 * both buttons to onClick, which dismisses the dialog and, for confirm only, then notifies the
 * ClickConfirmListener passed to the constructor.
 */
package io.rong.callkit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AppDialog extends Dialog implements View.OnClickListener {

    private TextView txt_title;
    private Button btn_confirm;
    private Button btn_cancel;
    private CharSequence title;
    private Context mContext;
    private ClickConfirmListener confrimlistener;

    public AppDialog(Context context) {
        super(context);
        mContext = context;
    }

    public AppDialog(Context context, CharSequence title, ClickConfirmListener confrimlistener) {
        // Only this constructor stores a title and listener and applies the AppDialog style.
        super(context, R.style.AppDialog);
        this.title = title;
        this.confrimlistener = confrimlistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appdialog);
        // Touches outside the dialog do not dismiss it, so the user must tap a button.
        setCanceledOnTouchOutside(false);

        initView();

    }

    private void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        txt_title.setText(title);
    }


    /**
     * Call only after onCreate has run, because btn_confirm is assigned in initView.
     */
    public void setConfirmButtonTitle(String text) {
        btn_confirm.setText(text);
    }


    @Override
    public void onClick(View v) {
        if (v == btn_cancel) {
            dismiss();
        } else if (v == btn_confirm) {
            // The dialog is dismissed first, so the listener runs after the dialog has closed.
            dismiss();
            confrimlistener.onClick();
        }
    }

    /**
     * Callers implement this to react to the confirm button; the cancel button never calls it.
     */
    public interface ClickConfirmListener {
        void onClick();
    }

}
