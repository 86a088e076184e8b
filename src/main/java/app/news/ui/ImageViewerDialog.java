/*
 * Full-screen dialog that pages through a list of images, opening at a chosen index. newInstance
 * packs the list and index into the arguments Bundle that onCreateView reads back to build the
 * ViewPager and the page counters. A page listener keeps the 1-based counter and currentSrc
 * matched to the shown page. onCreate sets a full-screen theme, onActivityCreated lets the window
 * reach into the display cutout from Android P on, and onClick closes the dialog.
 */
package app.news.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.imageviewer.ImageViewerAdapter;

import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.news.information.Image;

import java.util.ArrayList;

/**
 * 图片预览弹窗
 */
public class ImageViewerDialog extends DialogFragment implements View.OnClickListener {

    public String currentSrc;

    public static ImageViewerDialog newInstance(ArrayList<Image> images, int index) {
        Bundle args = new Bundle();

        // The keys "imageList" and "position" must match the ones read in onCreateView.
        args.putParcelableArrayList("imageList", images);
        args.putInt("position", index);

        ImageViewerDialog fragment = new ImageViewerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if(dialog != null && dialog.getWindow() != null) {
                // Lets the window extend past the screen limits, so the images are not inset by
                // the system bars.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                //刘海屏全屏显示
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialog.getWindow().setAttributes(lp);
            }

        }
    }

    @Override
    public void onClick(View v) {

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        ViewPager vpImage = view.findViewById(R.id.vp_image);
        final TextView tvPage = view.findViewById(R.id.tv_page);
        TextView tvTotalPage = view.findViewById(R.id.tv_total_page);

        final ArrayList<Image> images = getArguments().getParcelableArrayList("imageList");
        int index = getArguments().getInt("position", 0);

        // With no images, the pager gets no adapter and both counters keep their layout text.
        if(images == null || images.size() <= 0)
            return view;

        //第一张图片地址
        images.get(0).getSrc();

        // An out-of-range index falls back to the first image: with 3 images, an index of 5 or -1
        // becomes 0.
        if(index < 0 || index > images.size() - 1)
            index = 0;
        // The adapter receives the dialog itself, which is the View.OnClickListener whose onClick
        // dismisses it.
        vpImage.setAdapter(new ImageViewerAdapter(images, this));
        vpImage.setCurrentItem(index);
        // currentSrc starts at the opening image and is updated by onPageSelected as the user
        // swipes.
        currentSrc = images.get(index).getSrc();

        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based and the counter is 1-based, so position 2 shows "3".
                tvPage.setText(String.valueOf(position + 1));

                currentSrc = images.get(position).getSrc();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvPage.setText(String.valueOf(index + 1));
        tvTotalPage.setText(String.valueOf(images.size()));

        return view;
    }
}
