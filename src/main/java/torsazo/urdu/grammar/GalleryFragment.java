/*
 * Shows one category's images in a two-column grid. The galleryId argument, set by
 * CategoryAdapter, selects a letter prefix and a count. Each drawable named with that prefix plus
 * 1 up to the count is looked up by name and wrapped in an ImageItem, in that order. The list
 * lives in the fragment and is cleared at the start of each onCreateView, so returning from the
 * back stack rebuilds it rather than appending. An id outside 1 to 12 matches no case and leaves
 * the grid empty.
 */
package torsazo.urdu.grammar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    private RecyclerView recyclerView;

    private  GalleryAdapter adapter;

    /**
     * Created with the fragment and refilled on every onCreateView before being handed to
     * GalleryAdapter.
     */
    private List<ImageItem> galleryImages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        // Arguments must be set before the fragment is shown, as CategoryAdapter does; a missing
        // galleryId key reads as 0, which matches no case.
        Bundle bundle = getArguments();

        int galleryId = bundle.getInt("galleryId");

        // A fragment brought back from the back stack keeps this instance and its list but runs
        // onCreateView again, so clearing first stops the images from appearing twice.
        if (galleryImages != null && galleryImages.size() > 0) {
            galleryImages.clear();
        }

        // Ids match HomeFragment's CategoryItem ids. The prefix and count for each id are: 1 a 55,
        // 2 b 7, 3 c 10, 4 d 10, 5 e 10, 6 f 6, 7 g 11, 8 h 7, 9 i 6, 10 j 6, 11 k 6, 12 l 7.
        switch (galleryId) {
            //بنیادی گرائمر
            case 1: {
                for (int i = 1; i <= 55 ; i++) {
                    // For example, i = 12 gives the name a12. getIdentifier returns 0 when no
                    // drawable has that name, and that 0 is stored in the ImageItem unchanged.
                    String mDrawableName = "a"+String.valueOf(i);
                    // getActivity() is non-null here because onCreateView runs only while the
                    // fragment is attached.
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    // Every item gets the same title "Test "; only the resource id differs.
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            //مذکر مونث
            case 2: {
                for (int i = 1; i <= 7 ; i++) {
                    String mDrawableName = "b"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            //واحد جمع
            case 3: {
                for (int i = 1; i <= 10 ; i++) {
                    String mDrawableName = "c"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            //ہم معنی/مترادف الفاظ
            case 4: {
                for (int i = 1; i <= 10 ; i++) {
                    String mDrawableName = "d"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            // Cases 5 to 12 repeat the loop of case 1 with their own prefix and count, so any
            // change to the lookup has to be made in each case.
            case 5: {
                for (int i = 1; i <= 10 ; i++) {
                    String mDrawableName = "e"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            case 6: {
                for (int i = 1; i <= 6 ; i++) {
                    String mDrawableName = "f"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            case 7: {
                for (int i = 1; i <= 11 ; i++) {
                    String mDrawableName = "g"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            case 8: {
                for (int i = 1; i <= 7 ; i++) {
                    String mDrawableName = "h"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            case 9: {
                for (int i = 1; i <= 6 ; i++) {
                    String mDrawableName = "i"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }

            case 10: {
                for (int i = 1; i <= 6 ; i++) {
                    String mDrawableName = "j"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            case 11: {
                for (int i = 1; i <= 6 ; i++) {
                    String mDrawableName = "k"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
            case 12: {
                for (int i = 1; i <= 7 ; i++) {
                    String mDrawableName = "l"+String.valueOf(i);
                    int resID = getActivity().getResources().getIdentifier(mDrawableName , "drawable", getActivity().getPackageName());
                    ImageItem imgItem = new ImageItem("Test ", resID);
                    galleryImages.add(imgItem);
                }
                break;
            }
        }

        recyclerView = view.findViewById(R.id.recyclerview);

        // The adapter is built only after the list has been filled for this galleryId.
        adapter = new GalleryAdapter(getActivity(), galleryImages);

        // A span count of 2 lays the images out two per row; for example, the 55 images of id 1
        // fill 28 rows, with one image in the last row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        return view;
    }
}
