/*
 * Shows the device's photo albums in a list and opens AlbumPhotoWallActivity with the photos of
 * the album the user taps. onCreate first initialises the AlbumManager singleton, then loads the
 * albums, then builds the views, because the adapter is made from the loaded list. The
 * "photo_show_type" extra received here is passed on unchanged to the next screen. Both the header
 * back button and the hardware Back key close the screen.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.List;

public class AlbumListActivity extends BaseActivity implements View.OnClickListener {
	private ListView albumListView;
	private View backContainer;
	private AlbumListAdapter adapter;
	private List<AlbumBucket> albums;
    private Boolean showType;

	private AlbumManager albumManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_album_list);

		albumManager = AlbumManager.getInstance();
		albumManager.init(getApplicationContext());

        // The flag defaults to true when the starting intent doesn't carry it.
        showType = getIntent().getBooleanExtra("photo_show_type", true);

		loadAlbums();
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleNewIntent(intent);
	}
	
	private void handleNewIntent(Intent intent) {
	}

	private void loadAlbums() {
		albums = albumManager.getAlbums(false);
	}
	
	private void initViews() {
		albumListView = (ListView) findViewById(R.id.album_listView);
		adapter = new AlbumListAdapter(this, albums);
		albumListView.setAdapter(adapter);

        backContainer = findViewById(R.id.header_back_container);
        backContainer.setOnClickListener(this);
		albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(AlbumListActivity.this, AlbumPhotoWallActivity.class);
                // Albums with more than 100 photos are handed over through the shared AppState
                // singleton instead of being serialized into the intent. For example, 150 photos
                // go through AppState, while 40 go in the "photolist" extra. In the second case
                // AppState is cleared, so the next screen cannot pick up a list left over from an
                // earlier album.
                if(albums.get(position).photos.size() > 100) {
                    AppState.getInstance().setPhotoList(albums.get(position).photos);
                }else {
                    AppState.getInstance().setPhotoList(null);
                    intent.putExtra("photolist", (Serializable) albums.get(position).photos);
                }
                intent.putExtra("jumpfrominternal", true);
                intent.putExtra("photo_show_type", showType);
				startActivity(intent);
                // Finishing here removes the album list from the back stack, so Back on the photo
                // wall does not come back to it.
                finish();
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		default:
			break;
		}
		// goBack has already called finish; the event still goes to the superclass, whose default
		// Back handling also ends the activity.
		return super.onKeyDown(keyCode, event);
	}
	
	private void goBack() {
		finish();
	}

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_back_container :
                goBack();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
