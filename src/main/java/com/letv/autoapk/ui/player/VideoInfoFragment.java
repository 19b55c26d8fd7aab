/*
 * Shows a full-page video detail screen. onCreate takes the PlayVideoInfo passed as the
 * describeInfo argument. createContentView then inflates the layout, finds its views and fills
 * them from that object through bindVideoInfo. Optional fields that are null or empty are hidden
 * rather than shown blank, and the back button pops this fragment off the back stack. All shown
 * content comes from the arguments.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;

public class VideoInfoFragment extends BaseFragment2
{

    View rootView;
    ImageView backButton;
    TextView titleView;
    TextView subCategoryView;
    TextView areaView;
    TextView publishYearView;
    TextView briefView;
    TextView subtitleView;

    PlayVideoInfo videoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The arguments must hold describeInfo before creation, because bindVideoInfo reads
        // videoInfo without a null check.
        this.videoInfo = (PlayVideoInfo) getArguments().get("describeInfo");
    }

    @Override
    protected void onHandleMessage(Message msg)
    {

    }

    @Override
    protected boolean loadData()
    {
        return true;
    }

    @Override
    protected View createContentView()
    {
        // Inflated without a parent view.
        rootView = LayoutInflater.from(baseActivity).inflate(R.layout.dlan_player_selectpage, null);
        titleView = ((TextView) rootView.findViewById(R.id.titleview));
        subtitleView = ((TextView) rootView.findViewById(R.id.title_name));
        backButton = ((ImageView) rootView.findViewById(R.id.backButton));
        subCategoryView = ((TextView) rootView.findViewById(R.id.channel));
        areaView = ((TextView) rootView.findViewById(R.id.area));
        publishYearView = ((TextView) rootView.findViewById(R.id.createyear));
        briefView = ((TextView) rootView.findViewById(R.id.description));
        // Binding runs only after every view field above is found, since bindVideoInfo uses them
        // all.
        bindVideoInfo();
        return rootView;
    }

    /**
     * The title is always set. Each optional field is formatted into its label string when
     * non-empty, or else its view is set to GONE so it takes no space. For example, an empty area
     * string hides areaView, while a non-empty brief is shown through detail_brief.
     */
    public void bindVideoInfo()
    {
        titleView.setText(videoInfo.getVideoTitle());

        if (videoInfo.getSubCategory() != null && !videoInfo.getSubCategory().isEmpty())
        {
            subCategoryView.setText(getString(R.string.detail_sub_category, videoInfo.getSubCategory()));
        }
        else
        {
            subCategoryView.setVisibility(View.GONE);
        }
        if (videoInfo.getArea() != null && !videoInfo.getArea().isEmpty())
        {
            areaView.setText(getString(R.string.detail_area, videoInfo.getArea()));
        }
        else
        {
            areaView.setVisibility(View.GONE);
        }
        if (videoInfo.getPublishYear() != null && !videoInfo.getPublishYear().isEmpty())
        {
            publishYearView.setText(getString(R.string.detail_publish_year, videoInfo.getPublishYear()));
        }
        else
        {
            publishYearView.setVisibility(View.GONE);
        }
        if (videoInfo.getVideoBrief() != null && !videoInfo.getVideoBrief().isEmpty())
        {
            briefView.setText(getString(R.string.detail_brief, videoInfo.getVideoBrief()));
        }
        else
        {
            briefView.setVisibility(View.GONE);
        }
        // A new back handler is attached each time binding runs.
        backButton.setOnClickListener(new VideoInfoBackListener(this));
    }

    @Override
    protected boolean hasTitleBar()
    {
        return true;
    }

    protected boolean hasBottomBar()
    {
        return false;
    }

}
