/*
 * Shows a nine-step progress bar as buttons, where a step is enabled once reached. setProgress
 * first disables all nine, then enables buttons 0 through the given step, so for 0 to 8 the
 * enabled buttons form one run starting at button 0. Out-of-range values leave every button
 * disabled. Only progressButton8 is public.
 */
package com.ralrotia.xunsutransationplatform.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrotia.xunsutransationplatform.R;

public class SampleProgressView {
    /**
     * Cast to ViewGroup on inflation, so the layout's root must be a ViewGroup; it has no parent
     * until the caller adds it.
     */
    public ViewGroup rootView;
    private Button progressButton0;
    private Button progressButton1;
    private Button progressButton2;
    private Button progressButton3;
    private Button progressButton4;
    private Button progressButton5;
    private Button progressButton6;
    private Button progressButton7;
    /**
     * Public, unlike the other eight, so callers can reach the last step's button directly;
     * setProgress still sets its enabled state.
     */
    public Button progressButton8;
    private Activity activity;
    public SampleProgressView(Activity activity) {
        this.activity=activity;
        rootView= (ViewGroup) View.inflate(activity, R.layout.sample_product_procces_layout,null);
        bindViews();
    }
    /**
     * Ids progress_btn_0 to progress_btn_8 map in order to fields 0 to 8, which setProgress treats
     * as step order.
     */
    private void bindViews(){
         progressButton0=(Button)rootView.findViewById(R.id.progress_btn_0);
         progressButton1=(Button)rootView.findViewById(R.id.progress_btn_1);
         progressButton2=(Button)rootView.findViewById(R.id.progress_btn_2);
         progressButton3=(Button)rootView.findViewById(R.id.progress_btn_3);
         progressButton4=(Button)rootView.findViewById(R.id.progress_btn_4);
         progressButton5=(Button)rootView.findViewById(R.id.progress_btn_5);
         progressButton6=(Button)rootView.findViewById(R.id.progress_btn_6);
         progressButton7=(Button)rootView.findViewById(R.id.progress_btn_7);
         progressButton8=(Button)rootView.findViewById(R.id.progress_btn_8);

    }

    /**
     * Resets every step, so a lower progress after a higher one leaves no stale enabled buttons;
     * for example 6 then 2 leaves only 0 to 2 enabled.
     */
    private void disableAllButtons() {
        progressButton0.setEnabled(false);
        progressButton1.setEnabled(false);
        progressButton2.setEnabled(false);
        progressButton3.setEnabled(false);
        progressButton4.setEnabled(false);
        progressButton5.setEnabled(false);
        progressButton6.setEnabled(false);
        progressButton7.setEnabled(false);
        progressButton8.setEnabled(false);
    }

    /**
     * @param progress 0-8
     */
    public void setProgress(int progress) {
        if(progress<0||progress>8){
            new Throwable("progress is [0,8]");
        }
         // Runs before the switch, so a value outside 0 to 8 falls to default and leaves all nine
         // buttons disabled.
         disableAllButtons();

        switch (progress){
            // Only the first step is enabled.
            case 0:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(false);
                progressButton2.setEnabled(false);
                progressButton3.setEnabled(false);
                progressButton4.setEnabled(false);
                progressButton5.setEnabled(false);
                progressButton6.setEnabled(false);
                progressButton7.setEnabled(false);
                progressButton8.setEnabled(false);
                break;
            // Steps 0 and 1 enabled, 2 through 8 disabled.
            case 1:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(false);
                progressButton3.setEnabled(false);
                progressButton4.setEnabled(false);
                progressButton5.setEnabled(false);
                progressButton6.setEnabled(false);
                progressButton7.setEnabled(false);
                progressButton8.setEnabled(false);
                break;
            // Three steps enabled, 0 through 2; six remain disabled.
            case 2:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(true);
                progressButton3.setEnabled(false);
                progressButton4.setEnabled(false);
                progressButton5.setEnabled(false);
                progressButton6.setEnabled(false);
                progressButton7.setEnabled(false);
                progressButton8.setEnabled(false);
                break;
            // Four enabled, 0 through 3; five disabled.
            case 3:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(true);
                progressButton3.setEnabled(true);
                progressButton4.setEnabled(false);
                progressButton5.setEnabled(false);
                progressButton6.setEnabled(false);
                progressButton7.setEnabled(false);
                progressButton8.setEnabled(false);
                break;
            // Five enabled, 0 through 4; four disabled.
            case 4:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(true);
                progressButton3.setEnabled(true);
                progressButton4.setEnabled(true);
                progressButton5.setEnabled(false);
                progressButton6.setEnabled(false);
                progressButton7.setEnabled(false);
                progressButton8.setEnabled(false);
                break;
            // Six enabled, 0 through 5; three disabled.
            case 5:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(true);
                progressButton3.setEnabled(true);
                progressButton4.setEnabled(true);
                progressButton5.setEnabled(true);
                progressButton6.setEnabled(false);
                progressButton7.setEnabled(false);
                progressButton8.setEnabled(false);
                break;
            // Seven enabled, 0 through 6; two disabled.
            case 6:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(true);
                progressButton3.setEnabled(true);
                progressButton4.setEnabled(true);
                progressButton5.setEnabled(true);
                progressButton6.setEnabled(true);
                progressButton7.setEnabled(false);
                progressButton8.setEnabled(false);
                break;
            // Eight enabled, 0 through 7; only the last, progressButton8, stays disabled.
            case 7:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(true);
                progressButton3.setEnabled(true);
                progressButton4.setEnabled(true);
                progressButton5.setEnabled(true);
                progressButton6.setEnabled(true);
                progressButton7.setEnabled(true);
                progressButton8.setEnabled(false);
                break;
            // Final step: all nine buttons enabled.
            case 8:
                progressButton0.setEnabled(true);
                progressButton1.setEnabled(true);
                progressButton2.setEnabled(true);
                progressButton3.setEnabled(true);
                progressButton4.setEnabled(true);
                progressButton5.setEnabled(true);
                progressButton6.setEnabled(true);
                progressButton7.setEnabled(true);
                progressButton8.setEnabled(true);
                break;

            // Reached only for values outside 0 to 8, keeping the all-disabled state from
            // disableAllButtons.
            default:
                break;
        }


    }
}
