/*
 * Supplies a Fragment whose view is the content_fragment layout, with its fragment_tag text built
 * from the "key" string in the fragment's arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ContentFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(com.hy.lovemanager.R.layout.content_fragment, null);
		TextView txtTag = (TextView)v.findViewById(com.hy.lovemanager.R.id.fragment_tag);
		// Arguments must be set before the view is made: with no Bundle this line throws, and a
		// missing "key" puts the text "null" in the label.
		txtTag.setText("这是选择" + getArguments().getString("key") + "的内容");
		return v;
	}

}
