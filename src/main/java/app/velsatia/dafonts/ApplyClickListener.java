package app.velsatia.dafonts;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

    final SetfontActivity activity;

    /**
     * The typed text becomes the sample text and every row is drawn again with it.
     */
    ApplyClickListener(SetfontActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        String text = activity.editText1.getText().toString();
        if (text.isEmpty()) {
            ToastUtils.showToast(activity.getApplicationContext(), "Please Enter Text");
        } else {
            activity.SampleText = text;
            // Rows read SampleText when they are bound, so a new adapter is set to make every
            // visible row draw again with the new text.
            activity.listview1.setAdapter(new FontItemAdapter(activity, activity.fontsarray));
        }
    }
}
