/*
 * Compound row view that inflates a file-choice layout into itself and exposes setters for its
 * icon and its text.
 */
package com.quasadex.android.tvplayer.tablet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasadex.android.tvplayer.R;

@SuppressLint("NewApi")
public class SingleChoiceView extends LinearLayout{
  private ImageView mImg;
  private TextView mText;

  public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  public SingleChoiceView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    // With attachToRoot true the inflated views become children of this LinearLayout, so both
    // lookups search them.
    View view = LayoutInflater.from(context).inflate(R.layout.list_item_file_single_choice, this, true);
    mImg = (ImageView) view.findViewById(R.id.list_item_file_img);
    mText = (TextView) view.findViewById(R.id.list_item_media_url);
  }

  /**
   * Works only after initView has run, which both constructors do.
   */
  public void setText(String text) {
    mText.setText(text);
  }

  public void setImage(int resId) {
    mImg.setImageResource(resId);
  }
}
