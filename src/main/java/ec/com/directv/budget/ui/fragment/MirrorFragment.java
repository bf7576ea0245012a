/*
 * Shows one mirror unit as a label plus a NumberPicker for how many units to order. newInstance
 * keeps the price tables and the owning MainHardwareFragment in fields, and puts the name, list
 * price, weight and unit cap in the argument Bundle. onCreateView joins both sources into a Lineup
 * view model and wires up the picker. Each picker change is reported to the hardware fragment,
 * which reads and sets the count through getUnits, setUnits and getMaxUnits. Those methods and
 * setPickerVisibility use views made in onCreateView, so they must be called only after it has
 * run.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import ec.com.directv.budget.R;
import ec.com.directv.budget.data.model.ProductPrice;
import ec.com.directv.budget.data.viewmodel.Lineup;

public class MirrorFragment extends Fragment
{
	/**
	 * Built anew on each onCreateView and null until then, so getWeight cannot be called before
	 * the view exists.
	 */
	public Lineup viewModel;
	private NumberPicker picker;
	private LinearLayout pickerLayout;

	/**
	 * Kept as fields, not in the argument Bundle, and handed to the Lineup in onCreateView.
	 */
	private SparseArray<List<ProductPrice>> firstUnitsPrices;
	private SparseArray<List<ProductPrice>> extraUnitPrices;

	private MainHardwareFragment hardwareFragment;


	public static MirrorFragment newInstance( String name, float listPrice, SparseArray<List<ProductPrice>> firstUnitsPrices,
			SparseArray<List<ProductPrice>> extraUnitPrices, int weight, int maxUnits, MainHardwareFragment fragmentHardware )
	{
		MirrorFragment f = new MirrorFragment();
		f.firstUnitsPrices = firstUnitsPrices;
		f.extraUnitPrices = extraUnitPrices;
		f.hardwareFragment = fragmentHardware;

		Bundle args = new Bundle( 3 );
		// Every " MIRROR" is removed from the label, so "HD MIRROR" becomes "HD".
		args.putString( "EXTRA_NAME", name.replace( " MIRROR", "" ) );
		args.putFloat( "EXTRA_LIST_PRICE", listPrice );
		args.putInt( "EXTRA_WEIGHT", weight );
		args.putInt( "EXTRA_MAX_UNITS", maxUnits );

		f.setArguments( args );

		return f;
	}


	public int getUnits()
	{
		return picker.getValue();
	}


	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.view_mirror_fragment, container, false );

		Bundle args = getArguments();

		if( view != null && args != null )
		{
			viewModel = new Lineup();
			viewModel.setFirstUnitsPrices( firstUnitsPrices );
			viewModel.setExtraUnitPrices( extraUnitPrices );
			viewModel.setLabel( args.getString( "EXTRA_NAME" ) );
			viewModel.setPrice( args.getFloat( "EXTRA_LIST_PRICE" ) );
			viewModel.setWeight( args.getInt( "EXTRA_WEIGHT" ) );

			TextView txtMirrorName = (TextView) view.findViewById( R.id.txtIrdName );
			txtMirrorName.setTextAppearance( getActivity(), android.R.style.TextAppearance_Small );
			txtMirrorName.setText( viewModel.getLabel() );

			pickerLayout = (LinearLayout) view.findViewById( R.id.layPicker );
			picker = (NumberPicker) view.findViewById( R.id.pickerMirror );
			// The picker runs from 0 up to the cap, so zero units is a valid choice.
			picker.setMaxValue( args.getInt( "EXTRA_MAX_UNITS" ) );
			picker.setMinValue( 0 );
			// keep the soft keyboard from editing the picker's value
			picker.setDescendantFocusability( NumberPicker.FOCUS_BLOCK_DESCENDANTS );
			// MainHardwareFragment must implement NumberPicker.OnValueChangeListener, and every
			// change of count is sent to it.
			picker.setOnValueChangedListener( hardwareFragment );
		}

		return view;
	}


	/**
	 * Returns the weight that newInstance stored as "EXTRA_WEIGHT"; this needs onCreateView to have
	 * run.
	 */
	public int getWeight()
	{
		return viewModel.getWeight();
	}


	public void setUnits( int units )
	{
		picker.setValue( units );
	}


	public int getMaxUnits()
	{
		return picker.getMaxValue();
	}


	public void setPickerVisibility( int visibility )
	{
		// Hides or shows the whole picker row, not just the picker; visibility is a View constant
		// such as View.GONE.
		pickerLayout.setVisibility( visibility );
	}
}
