package com.pelvodor.growbonsai;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// The screen for topic 1; InfoActivity_2 to InfoActivity_4 show their own text through it. Each
// screen's title, title_N, is its label in the manifest.
public class InfoActivity_1 extends AppCompatActivity {

  int info = R.string.info_1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView text = new TextView(this);
    text.setPadding(32, 32, 32, 32);
    text.setText(info);
    setContentView(text);
  }
}
