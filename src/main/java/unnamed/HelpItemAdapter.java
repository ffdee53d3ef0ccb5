/*
 * List adapter for the help menu. The constructor refills the activity's shared item list with
 * four string resource ids, so the adapter and the click listener read the same entries. Each row
 * shows the string for its id and also takes that id as its view id, which HelpItemClickListener
 * switches on.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.HelpActivity;

public class HelpItemAdapter extends BaseAdapter
{

    public HelpItemAdapter(HelpActivity helpactivity, Context context)
    {
    	this.activity = helpactivity;
        inflater = LayoutInflater.from(context);
        // Clearing first keeps the list at exactly four entries if the adapter is built again for
        // the same activity.
        HelpActivity.getItems(helpactivity).clear();
        HelpActivity.getItems(helpactivity).add(Integer.valueOf(2131492874));
        HelpActivity.getItems(helpactivity).add(Integer.valueOf(2131492875));
        HelpActivity.getItems(helpactivity).add(Integer.valueOf(2131492876));
        HelpActivity.getItems(helpactivity).add(Integer.valueOf(2131492877));
    }

    public int getCount()
    {
        return HelpActivity.getItems(activity).size();
    }

    public Object getItem(int i)
    {
        return Integer.valueOf(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        HelpItemViewHolder helpitemviewholder;
        // Rows are recycled. A new row is inflated and gets a holder stored in its tag; a reused
        // row takes its holder back from the tag. For that reason every field below is set again
        // for each position.
        if(view == null)
        {
            view = inflater.inflate(2130903073, null);
            helpitemviewholder = new HelpItemViewHolder(this);
            helpitemviewholder.icon = (ImageView)view.findViewById(2131165500);
            helpitemviewholder.title = (TextView)view.findViewById(2131165501);
            view.setTag(helpitemviewholder);
        } else
        {
            helpitemviewholder = (HelpItemViewHolder)view.getTag();
        }
        view.setId(((Integer)HelpActivity.getItems(activity).get(i)).intValue());
        // GONE, so the icon takes no space.
        helpitemviewholder.icon.setVisibility(View.GONE);
        helpitemviewholder.title.setText(((Integer)HelpActivity.getItems(activity).get(i)).intValue());
        return view;
    }

    final HelpActivity activity;
    private LayoutInflater inflater;
}
