/*
 * onCreateView rebuilds the pager from the arguments alone and keeps no fields. Because the
 * arguments persist, the list and start index are there again whenever the view is rebuilt.
 */
package torsazo.urdu.grammar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Swipeable full-size viewer over one category's images. GalleryAdapter sets the "images" and
 * "position" arguments; the pager opens at that position.
 */
public class ImagePagerFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_pager, container, false);

        Bundle bundle = getArguments();
        // Arguments are null unless setArguments was called, so this fragment must be created as
        // GalleryAdapter does. The cast is unchecked, hence the suppression.
        List<ImageItem> images = (List<ImageItem>) bundle.getSerializable("images");

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(getActivity(), images));
        viewPager.setCurrentItem(bundle.getInt("position"));

        return view;
    }
}
