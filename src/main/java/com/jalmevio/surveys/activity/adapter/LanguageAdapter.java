/*
 * Binds a list of languages to rows with a flag icon, a name and a check mark. The flag and name
 * are chosen from the row position alone, and only the selection state is read from the Language
 * object. setImage maps positions 0 to 2 to flags and reserves indexes 4 and 5 for the selected
 * and unselected check icons; getName maps 0 and 1 to names and sends every other index to the
 * third name. List order must therefore match that fixed order.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Language;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {

	ArrayList<Language> languages;
	LayoutInflater inflater;
	Context context;
	public LanguageAdapter(Context context, ArrayList<Language> languages) {
		this.context = context;
		this.languages = languages;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** Returns number of languages in list */
	@Override
	public int getCount() {
		return languages.size();
	}

	/** Returns language in that position */
	@Override
	public Object getItem(int position) {
		return languages.get(position);
	}

	/** Returns id of language (just its position) */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A recycled row is reused as is; every view is set on each bind, so no stale flag, name
		// or check carries over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.laguages_list_item, null);
		}
		final Language language = (Language) getItem(position);
		
		TextView title = (TextView) convertView.findViewById(R.id.title);
		CircleImageView locale = (CircleImageView) convertView.findViewById(R.id.locale_flag);
		CircleImageView check = (CircleImageView) convertView.findViewById(R.id.check);
		
		// Flag and name come from the position, not from the Language, so the list must be ordered
		// as setImage and getName expect.
		locale.setImageDrawable(setImage(position));
		title.setText(getName(position));

		// Index 4 gives the selected check icon and 5 the grey unselected one.
		if (language.isSelcted()) {
			
			check.setImageDrawable(setImage(4));

		} else {
			
			check.setImageDrawable(setImage(5));
		}
		
		return convertView;
	}
	
	

	/**
	 * Index 3 and any value not listed fall to the default, so setImage(3) returns the same flag
	 * as setImage(0).
	 */
	Drawable setImage(int index)
	{

		switch (index) {
		case 0:
			return context.getResources().getDrawable(R.drawable.british);
		case 1:
			return context.getResources().getDrawable(R.drawable.french);
		case 2:
			return context.getResources().getDrawable(R.drawable.spanish);
		case 4:
			return context.getResources().getDrawable(R.drawable.check_selected);
		case 5:
			return context.getResources().getDrawable(R.drawable.check_inslect_grey);
		default:
			return context.getResources().getDrawable(R.drawable.british);
		}

	}
	
	/**
	 * Every index other than 0 and 1 falls to the default, so both 2 and 7 give the third name.
	 */
	String getName(int index)
	{
		switch (index) {
		case 0:
			return context.getResources().getString(R.string.english_english);
		case 1:
			return context.getResources().getString(R.string.french_french);
		default:
			return context.getResources().getString(R.string.spanish_spanish);
		}

	}

}
