/*
 * Shows one numbered promotion entry whose title may carry HTML markup. newInstance keeps the
 * DialogPromotionsActivity in a field and puts the number and name in the argument Bundle.
 * onCreateView fills the two text views and sends clicks on the row and on both texts to that
 * activity, which must implement View.OnClickListener.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ec.com.directv.budget.R;
import ec.com.directv.budget.ui.activity.DialogPromotionsActivity;

public class PromotionFragment extends Fragment
{
	private DialogPromotionsActivity activity;

	public static PromotionFragment newInstance( int number, String name, DialogPromotionsActivity act )
	{
		PromotionFragment f = new PromotionFragment();
		f.activity = act;

		Bundle args = new Bundle( 2 );
		args.putInt( "EXTRA_PROMOTION_NUMBER", number );
		args.putString( "EXTRA_PROMOTION_NAME", name );

		f.setArguments( args );

		return f;
	}


	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.view_promotion_fragment, container, false );
		Bundle args = getArguments();

		if( view != null && args != null )
		{
			LinearLayout promoItem = (LinearLayout) view.findViewById( R.id.layPromoItem );
			TextView pubNum = (TextView) view.findViewById( R.id.txtPubNum );
			TextView pubTitle = (TextView) view.findViewById( R.id.txtPubTitle );

			// Prefixing "" makes a String; passing the int alone would pick the setText overload
			// that reads a string resource id.
			pubNum.setText( "" + args.getInt( "EXTRA_PROMOTION_NUMBER" ) );
			// fromHtml turns tags in the name into styled text.
			pubTitle.setText( Html.fromHtml( args.getString( "EXTRA_PROMOTION_NAME" ) ) );

			// Setting the listener on all three views lets a tap anywhere on the entry reach the
			// activity, whichever view takes the touch.
			promoItem.setOnClickListener( activity );
			pubNum.setOnClickListener( activity );
			pubTitle.setOnClickListener( activity );
		}

		return view;
	}

}
