/*
 * Shows the privacy policy string in a padded TextView that is built in code and set as the whole
 * content view.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.CalbeRio.GoodNightQuotes.R;

/** Shows the privacy policy. */
public class ActivityPrivacy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        policy.setPadding(32, 32, 32, 32);
        policy.setText(R.string.privacy_policy);
        // With no ScrollView around it, this lets the TextView scroll long text itself.
        policy.setMovementMethod(new ScrollingMovementMethod());
        setContentView(policy);
    }
}
