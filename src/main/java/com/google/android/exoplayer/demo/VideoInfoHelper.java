/*
 * Turns media track properties into small views appended to a caller's ViewGroup. A height,
 * channel count or format string is mapped to a drawable and shown as a padded ImageView, while an
 * audio or subtitle language becomes a TextView with a matching background. Each call adds at most
 * one child, and adds nothing when the input is null or empty or maps to no icon.
 */
package com.google.android.exoplayer.demo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class VideoInfoHelper {

    /**
     * Codes 0 to 2 select an icon in createImageView, and codes 3 and 4 select a background in
     * createTextView.
     */
    public final static int ACTION_GET_RESOLUTION  = 0;
    public final static int ACTION_GET_CHANNEL     = 1;
    public final static int ACTION_GET_FORMAT      = 2;
    public final static int ACTION_GET_AUDIO_LANGUAGE     = 3;
    public final static int ACTION_GET_TEXT_LANGUAGE     = 4;

    private Context         mContext;

    public VideoInfoHelper(Context context){
        mContext = context;
    }

    /**
     * The object must be an Integer for resolution and channel and a String for format, or the
     * cast throws a ClassCastException.
     */
    public void createImageView(int actionCode, Object object, ViewGroup layoutGroup){
        if(object == null || layoutGroup == null){
            return;
        }
        int resId = 0;
        switch (actionCode){
            case ACTION_GET_RESOLUTION:
                resId = getResolutionIcon((Integer)object);
                break;
            case ACTION_GET_CHANNEL:
                resId = getChannelIcon((Integer)object);
                break;
            case ACTION_GET_FORMAT:
                resId = getFormatIcon((String)object);
                break;
            // Language codes and unknown codes leave resId at 0, so no view is added.
            default:
                break;
        }

        // Zero is the helpers' result for a value with no icon, for example channel 9 or height
        // 1440.
        if( resId != 0){
            ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding( 10, 0, 10, 0 );
            imageView.setImageResource(resId);

            layoutGroup.addView(imageView);
        }
    }

    /**
     * Once the text is non-empty a view is always added, and an action code other than 3 or 4
     * gives a TextView with no background.
     */
    public void createTextView(int actionCode, String languageText, ViewGroup layoutGroup){
        if(languageText == null || languageText.equals("") || layoutGroup == null){
            return;
        }

        TextView subtitle = new TextView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitle.setLayoutParams(layoutParams);
        subtitle.setPadding( 10, 0, 10, 0 );

        if(actionCode == ACTION_GET_AUDIO_LANGUAGE){
            subtitle.setBackgroundResource(R.drawable.bg_audio_language);
        } else if(actionCode == ACTION_GET_TEXT_LANGUAGE){
            subtitle.setBackgroundResource(R.drawable.bg_subtitle_language);
        }
        subtitle.setText("      " + languageText);
        subtitle.setTextColor(mContext.getResources().getColor(R.color.white));
        subtitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        subtitle.setTextSize(12);
        layoutGroup.addView(subtitle);
    }

    private int getResolutionIcon(int height){
        // The exact heights are tested before the ranges, so 720 gets its own icon and the HD
        // range in effect covers 577 to 719. For example, 480 gives SD, 600 gives HD, and 1440 or
        // any height of zero or less gives 0.
        return  height == 720 ?      R.drawable.img_video_720 :
                height == 1080 ?     R.drawable.img_video_1080 :
                height == 2160 ?     R.drawable.img_video_4k :
                height > 0 && height <= 576 ?  R.drawable.img_video_sd :
                height > 576 && height <= 720?  R.drawable.img_video_hd : 0;

    }

    private int getChannelIcon(int channel){
        int resId = 0;
        // Counts 1 to 8 and 10 have icons, and 9 or any other value returns 0.
        switch (channel){
            case 1:
                resId = R.drawable.img_video_1;
                break;
            case 2:
                resId = R.drawable.img_video_2;
                break;
            case 3:
                resId = R.drawable.img_video_3;
                break;
            case 4:
                resId = R.drawable.img_video_4;
                break;
            case 5:
                resId = R.drawable.img_video_5;
                break;
            case 6:
                resId = R.drawable.img_video_6;
                break;
            case 7:
                resId = R.drawable.img_video_7;
                break;
            case 8:
                resId = R.drawable.img_video_8;
                break;
            case 10:
                resId = R.drawable.img_video_10;
                break;
            default:
                break;
        }
        return resId;
    }

    private int getFormatIcon(String format){
        int resId = 0;
        // eac3 is tested first because any string containing eac3 also contains ac3. For example,
        // "audio/eac3" gets the eac3 icon, "audio/ac3" gets the ac3 icon, and anything else gets
        // 0.
        if(format.contains("eac3")){
            resId = R.drawable.img_video_eac3;
        } else if( format.contains("ac3")){
            resId = R.drawable.img_video_ac3;
        }
        return resId;
    }
}
