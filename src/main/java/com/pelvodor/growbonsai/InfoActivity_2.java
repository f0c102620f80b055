package com.pelvodor.growbonsai;

// The screen for topic 2.
public class InfoActivity_2 extends InfoActivity_1 {

  {
    info = R.string.info_2;
  }
}
