/*
 * Supplies a pager with page_count pages, each a new Bhaktamar_textfile fragment that gets its
 * zero-based position as an argument.
 */
package com.galvibex.jainapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {

    int page_count;
    public FragmentPageAdapter(FragmentManager fm,int page_count) {
        super(fm);
        this.page_count = page_count;

    }

    @Override
    public Fragment getItem(int position) {
        Bhaktamar_textfile text = new Bhaktamar_textfile();

        Bundle data = new Bundle();
        // The key contains a space; whatever reads this argument must use "current page" exactly.
        data.putInt("current page", position);
        text.setArguments(data);

        return text;
    }

    @Override
    public int getCount() {
        return page_count;
    }
}
