/*
 * Builds the fixed list of grammar categories and shows them as cards in a two-column grid through
 * CategoryAdapter. Each CategoryItem's id is the loop counter, which GalleryFragment later reads
 * to choose its images. The list is cleared at the start of each onCreateView, so it is rebuilt
 * rather than extended.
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

public class HomeFragment extends Fragment {

    private RecyclerView recyclerView;

    private CategoryAdapter adapter;

    private List<CategoryItem> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Returning through the back stack reuses this fragment and its list; without the clear,
        // the twelve items would be added again.
        if (categories != null && categories.size() > 0) {

            categories.clear();

        }

        // The loop runs to 14, but only cases 1 to 12 add an item, so the list holds twelve
        // categories with ids 1 to 12 at positions 0 to 11. CategoryAdapter's ad positions depend
        // on that order.
        for (int i = 1; i <= 14 ; i++) {

            switch (i) {
                case 1: {
                    categories.add(new CategoryItem(i, "بنیادی گرائمر"));
                    break;
                }
                case 2: {
                    categories.add(new CategoryItem(i, "مذکر مونث"));
                    break;
                }
                case 3: {
                    categories.add(new CategoryItem(i, "واحد جمع"));
                    break;
                }
                case 4: {
                    categories.add(new CategoryItem(i, "ہم معنی/مترادف الفاظ"));
                    break;
                }
                case 5: {
                    categories.add(new CategoryItem(i, "متضاد الفاظ"));
                    break;
                }
                case 6: {
                    categories.add(new CategoryItem(i, "جملوں کی درستگی"));
                    break;
                }
                case 7: {
                    categories.add(new CategoryItem(i, "جملوں کا استعمال"));
                    break;
                }
                case 8: {
                    categories.add(new CategoryItem(i, "اعراب لگانا"));
                    break;
                }
                case 9: {
                    categories.add(new CategoryItem(i, "درخواستیں"));
                    break;
                }
                case 10: {
                    categories.add(new CategoryItem(i, "خطوط"));
                    break;
                }
                case 11: {
                    categories.add(new CategoryItem(i, "کہانیاں"));
                    break;
                }
                case 12: {
                    categories.add(new CategoryItem(i, "مضامین"));
                    break;
                }
            }
        }

        recyclerView = view.findViewById(R.id.recyclerview);

        // A new adapter is built on every onCreateView, and its constructor requests an
        // interstitial ad each time.
        adapter = new CategoryAdapter(getActivity(), categories);

        // Two columns, so the twelve cards fill six rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        return view;
    }
}
