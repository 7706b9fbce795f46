/*
 * Full-screen, untitled dialog that shows a download's title, a message, a percentage, a file
 * count, a size in megabytes and an exit button. onCreate inflates the layout and looks up every
 * widget. The setters can only be used once the dialog has been created, usually by showing it,
 * because until then their fields are null. showMessageOnly hides the progress widgets so that
 * only a plain message is shown.
 */
package com.xf.sqy.app.ExtendComponent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xf.sqy.app.R;

public final class DownloadDialog extends Dialog {
    private TextView title;
    private TextView message;
    private TextView progressNum;
    private TextView progressSize;
    private TextView progressPresent;
    private Button downloadExit;
    private ProgressBar progressBar;

    public DownloadDialog(Context paramContext) {
        super(paramContext);
    }

    public final Button getDownloadExitButton() {
        return this.downloadExit;
    }

    public final void updateProgress(int paramInt) {
        this.progressPresent.setText(paramInt + "%");
        this.progressBar.setProgress(paramInt);
    }

    public final void updateFileStats(int paramInt, float paramFloat) {
        this.progressNum.setText(paramInt + "File(s)");
        // Rounds the size to one decimal before display: 2.345 becomes 23.45, rounds to 23, and
        // shows as 2.3MB.
        paramFloat = Math.round(10.0F * paramFloat) / 10.0F;
        this.progressSize.setText(paramFloat + "MB");
    }

    public final void setTitleText(String paramString) {
        this.title.setText(paramString);
    }

    /**
     * Nothing in this class shows the hidden widgets again, so progress updates after this call
     * change views the user cannot see.
     */
    public final void showMessageOnly(String paramString) {
        this.progressPresent.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.progressNum.setVisibility(View.GONE);
        this.progressSize.setVisibility(View.GONE);
        this.message.setText(paramString);
    }

    public final void setExitButtonText(String paramString) {
        this.downloadExit.setText(paramString);
    }

    @Override
    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.download_dialog);
        this.title = ((TextView) findViewById(R.id.title));
        this.message = ((TextView) findViewById(R.id.message));
        this.progressPresent = ((TextView) findViewById(R.id.progressPresent));
        this.progressNum = ((TextView) findViewById(R.id.progressNum));
        this.progressSize = ((TextView) findViewById(R.id.progressSize));
        this.progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        this.downloadExit = ((Button) findViewById(R.id.downloadExit));
    }
}
