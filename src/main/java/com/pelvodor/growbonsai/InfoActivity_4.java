package com.pelvodor.growbonsai;

// The screen for topic 4.
public class InfoActivity_4 extends InfoActivity_1 {

  {
    info = R.string.info_4;
  }
}
