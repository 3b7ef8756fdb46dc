/*
 * Shows one gallery record, looked up by the galleryId extra, and a horizontal strip of thumbnails
 * for every gallery. initialize runs after the views are bound: it loads the record and gives it
 * to the details template and to the save, share and favorites widgets. The adapter's constructor
 * reads all galleries in ordinal order and finds the index of the current one, which is then
 * selected. Tapping a thumbnail starts a new detail activity for that gallery and finishes this
 * one.
 */
package com.lansaza.amazingfrance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.GalleryModel;
import com.lansaza.amazingfrance.display.PreserveHeightTransform;
import com.lansaza.amazingfrance.display.views.TemplateDetailsView;
import com.lansaza.amazingfrance.display.views.WigitFavoritesView;
import com.lansaza.amazingfrance.display.views.WigitSaveView;
import com.lansaza.amazingfrance.display.views.WigitShareView;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import it.sephiroth.android.library.widget.HListView;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gallery_detail)
public class GalleryDetailActivity extends AmazingFranceActivity {
    /**
     * DAO for gallery rows keyed by their integer id, injected from DatabaseHelper before
     * initialize runs.
     */
    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<GalleryModel, Integer> database;

    /**
     * Read from the launching intent; it must name an existing row, because initialize uses the
     * loaded model without a null check.
     */
    @Extra
    protected Integer galleryId;

    @ViewById(R.id.bodyTemplate)
    FrameLayout body;
    @ViewById(R.id.fragmentSave)
    WigitSaveView wigitsaveView;
    @ViewById(R.id.fragmentShare)
    WigitShareView wigitshareView;
    @ViewById(R.id.fragmentFavorites)
    WigitFavoritesView wigitfavoritesView;
    @ViewById(R.id.galleryBottomView)
    HListView hListView;

    private GalleryModel model;

    @AfterViews
    protected void initialize()
    {
        // Every call below dereferences model, so the id must match a stored row.
        model = database.queryForId(galleryId);

        TemplateDetailsView.addToView(this, model, body, getResources().getString(R.string.tr_photos), ActivityType.GALLERY);
        wigitsaveView.setData(model.getDownloadUrls());
        wigitshareView.setData(true, model);
        wigitfavoritesView.setData(model.getAFId(), ActivityType.GALLERY);

        // The constructor runs the query and finds the current index before the adapter is
        // attached.
        final BottomGalleryAdapter adapter = new BottomGalleryAdapter();
        hListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Select the current gallery once the list has been laid out
        hListView.post(new Runnable() {
            @Override
            public void run() {
                hListView.setSelection(adapter.position);
            }
        });
    }

    protected class BottomGalleryAdapter extends BaseAdapter
    {
        /**
         * Every stored gallery, ordered ascending by the ordinal column, one thumbnail per entry.
         */
        List<GalleryModel> models;
        /**
         * Index in models of the gallery on screen; it stays -1 when no entry matches galleryId.
         */
        int position = -1;

        public BottomGalleryAdapter()
        {
            try {
                models = database.queryBuilder().orderBy("ordinal", true).query();

                // The loop stops at the first match because of position < 0; with ids [7, 3, 9]
                // and galleryId 3, position becomes 1.
                for(int i = 0; i < models.size() && position <0; i++) {
                    // getAFId() is an int, so galleryId is unboxed and the ids compare by value.
                    if (models.get(i).getAFId() == galleryId) {
                        position = i;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0l;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;

            // A recycled view keeps the padding it was given when it was created, so the padding
            // is set only for new views.
            if (convertView != null)
                view = (ImageView)convertView;
            else {
                view = new ImageView(getActivity());
                int padding =(int)getActivity().getResources().getDimension(R.dimen.item_spacing);
                view.setPadding(0, padding, 0, 0);
            }
            // The listener is set again on every bind, because a recycled view may now show a
            // different position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryDetailActivity_
                            .intent(getActivity())
                            .galleryId(models.get(position).getAFId())
                            .start();
                    // Finishing this activity means each tap replaces the detail screen and does
                    // not add to the back stack.
                    finish();
                }
            });

            // The transform holds the view only through a WeakReference, so a pending load does
            // not keep the view from being collected.
            downloader.getImageDownloader()
                    .load(models.get(position).getPhotoThumbnail())
                    .transform(new PreserveHeightTransform(new WeakReference<ImageView>(view)))
                    .into(view);

            return view;
        }
    }
}
