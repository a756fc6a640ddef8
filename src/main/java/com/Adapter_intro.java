package com;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsafen.gspmmexamapp.R;

import java.util.List;

public class Adapter_intro extends PagerAdapter {
    Context mContext;
    List<intro_model> introModelList;

    public Adapter_intro(Context mContext, List<intro_model> introModelList) {
        this.mContext = mContext;
        this.introModelList = introModelList;
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View introLayout = mLayoutInflater.inflate(R.layout.layout_intro, null);
        ImageView introImage = introLayout.findViewById(R.id.intro_image);
        TextView introTitle = introLayout.findViewById(R.id.intro_title);

        intro_model mod = introModelList.get(position);

        introImage.setImageResource(mod.introimage);
        introTitle.setText(mod.introtitle);

        container.addView(introLayout);
        return introLayout;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return introModelList.size();
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by instantiateItem(ViewGroup, int). This method is required
     * for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
