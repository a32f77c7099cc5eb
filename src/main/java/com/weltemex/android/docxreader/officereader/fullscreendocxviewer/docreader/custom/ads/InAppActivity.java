/*
 * Builds its screen in code as a vertical layout holding a status line and a Buy button. Pressing
 * the button calls g.purchase(this) and shows one of two messages, depending on whether that call
 * returns true.
 */
package com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.ads;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import c.c.b.b.b.l.g;

/**
 * The Buy screen: buying removes the ads; the purchase goes through the billing service.
 */
public class InAppActivity extends AppCompatActivity {

    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        statusText = new TextView(this);
        statusText.setText("Buy once to remove all ads from the app.");
        Button buyButton = new Button(this);
        buyButton.setText("Buy");
        // The status text changes only after g.purchase has returned on the click's thread.
        buyButton.setOnClickListener(v -> statusText.setText(g.purchase(this)
                ? "Thank you: the ads are removed."
                : "The purchase did not complete. The ads stay."));
        layout.addView(statusText);
        layout.addView(buyButton);
        setContentView(layout);
    }
}
