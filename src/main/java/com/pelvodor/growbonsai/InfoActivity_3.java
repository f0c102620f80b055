package com.pelvodor.growbonsai;

// The screen for topic 3.
public class InfoActivity_3 extends InfoActivity_1 {

  {
    info = R.string.info_3;
  }
}
