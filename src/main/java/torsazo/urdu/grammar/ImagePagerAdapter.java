/*
 * Pages through a list of ImageItems, one zoomable PhotoView per page, loaded by Glide from the
 * item's drawable id. Each page has a save button. It decodes the drawable at its native size,
 * draws three lines of credit text on it and stores it as a JPEG in the external Download folder,
 * then asks the media scanner to index the file. When the ping check fails, the save button is
 * hidden and a notice is shown instead. instantiateItem adds the page view to the container and
 * returns it as the page key, and destroyItem removes it.
 */
package torsazo.urdu.grammar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ImageItem> images;
    private Context context;
    public ImagePagerAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Registers the written file with the media scanner so gallery apps can list it; the callback
     * only logs the scanned path.
     */
    private void scanMedia(String path) {
        MediaScannerConnection.scanFile(context, new String[] { path }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page's root view.
        return view == object;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final ImageItem imageItem = images.get(position);

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.single_image_swipe,
                    container, false);
        }

        PhotoView imageView = view.findViewById(R.id.photo);

        Button saveButton = view.findViewById(R.id.saveButton);
        TextView saveButtonNotice = view.findViewById(R.id.saveButtonNotice);

        // isOnline blocks until the ping process exits and runs once for each page the pager
        // creates; a page built while offline keeps its button hidden.
        if (!isOnline()){
            saveButton.setVisibility(View.INVISIBLE);
            saveButtonNotice.setVisibility(View.VISIBLE);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Resources resources = context.getResources();
                float scale = resources.getDisplayMetrics().density;
                BitmapFactory.Options ops = new BitmapFactory.Options();
                // inScaled false keeps the drawable's pixel size instead of scaling it to the
                // screen density, and inMutable asks for an editable bitmap.
                ops.inScaled = false;
                ops.inMutable = true;

                Bitmap bitmap = BitmapFactory.decodeResource(resources, imageItem.getImageId(), ops);


                // The file name is the item's title, then Date.toString(), then .jpg, in the
                // Download folder under the external storage root.
                Date date = Calendar.getInstance().getTime();
                String file_path = Environment.getExternalStorageDirectory().toString();
                File f = new File(file_path + "/Download", imageItem.getTitle() + date + ".jpg");


                int sizeW = bitmap.getWidth();
                int sizeH = bitmap.getHeight();
                Log.d("sizeW",sizeW+"x"+sizeH);

                // Scaling to the bitmap's own width and height gives a bitmap of the same size,
                // and the decoded image is then drawn onto it at 0,0.
                Bitmap rbitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, true);

                Canvas canvas = new Canvas(rbitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                Paint paint = new Paint();

                // text color - white
                paint.setColor(Color.WHITE);

                // Text size is 8 times the display density in pixels, for example 16 px at density
                // 2.0, while the text positions below are fixed pixel values.
                paint.setStrokeWidth(2);
                // text size in pixels
                paint.setTextSize((int) (8 * scale));

                String main_title = context.getResources().getString(R.string.save_from);
                String app_name = context.getResources().getString(R.string.app_name);
                String developer_name = context.getResources().getString(R.string.developer_name);


                // The three strings are drawn at x 10 with baselines at 50, 80 and 110 px, 30 px
                // apart, over the image's top-left area.
                canvas.drawText(main_title, 10, 50, paint);
                canvas.drawText(app_name, 10, 80, paint);
                canvas.drawText(developer_name, 10, 110, paint);
                try (OutputStream fOut = new FileOutputStream(f)) {
                    // JPEG quality 100. Any failure to open or write the file is shown as a toast
                    // with the exception text; the stream is closed on that path too.
                    rbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // Scanning and the success toast run only after compress and flush complete
                    // without an exception.
                    scanMedia(f.getAbsolutePath());
                    Toast.makeText(context, "Saved at " + f.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        });

        // load full image background using glide
        Glide.with(context)
                .asBitmap()
                .load(imageItem.getImageId())
                .into(imageView);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which is also the key object passed back
        // here.
        container.removeView((View) object);
    }

    // The command isOnline runs. Runs and tests here point it at this machine.
    static String pingCommand = "/system/bin/ping -c 1 8.8.8.8";

    /**
     * Starts pingCommand as a separate process and waits for it. Exit code 0 counts as online; any
     * other code, or an IOException or InterruptedException, counts as offline.
     */
    public boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec(pingCommand);
            int     exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e)          { e.printStackTrace(); } catch (InterruptedException e) { e.printStackTrace(); }
        return false;
    }

}
