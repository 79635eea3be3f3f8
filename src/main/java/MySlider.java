import java.awt.Color;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;

/**
 * Posuvnik v rozsahu dataMinMax; dokoncena zmena polohy zapise hodnotu do kanalu 0.
 */
public class MySlider extends MyBase
{
	Scrollbar scrollbar;
	double hodnota; //hodnota k zapisu
	boolean zapisuji; //behem zapisu se posuvnik nezakazuje

	public MySlider(VisXPort visxport) {
		super(visxport);
		// The default range is 0..100 until configuration changes dataMinMax.
		dataMinMax.init(0, 100);
	}

	//poloha <-> hodnota, pri scaleR obracene (plati oba smery)
	private double prevod(double value)
	{
		// With range 0..100 reversed, value 30 maps to position 70. Applying it twice gives back
		// the value.
		if(dataLook.isScaleReverse) return dataMinMax.getMin()+dataMinMax.getMax()-value;
		return value;
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(scrollbar);
	}

	@Override
	void RegisterMyListeners() 
	{
		scrollbar.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) 
			{
				if(e.getValueIsAdjusting()) return; //jeste se tahne
				// The position goes through prevod, so a reversed scale writes the value, not the
				// position.
				hodnota=prevod(scrollbar.getValue());
				//X11 zahodi uvolneni tlacitka nad zakazanym posuvnikem a krok v drazce by se opakoval bez konce
				zapisuji=true;
				DataMemWRITEasynchron(0);
				zapisuji=false;
			}
		});
	}

	@Override
	void initUpdate() 
	{
		int orientace=dataLook.isVertical ? Scrollbar.VERTICAL : Scrollbar.HORIZONTAL;
		// The int casts truncate the limits.
		int min=(int)dataMinMax.getMin();
		//viditelna cast 1, aby se dalo dojet az na max
		scrollbar=new Scrollbar(orientace, min, 1, min, (int)dataMinMax.getMax()+1);
		updateFontRegister(scrollbar);
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		scrollbar.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		scrollbar.setForeground(colorForegroung);
	}

	@Override
	void setEnabled(boolean b) {
		// Calls made during the write in the listener are ignored.
		if(!zapisuji) scrollbar.setEnabled(b);
	}

	@Override
	void updateFont() {}

	@Override
	void setVisible(boolean b) {
		scrollbar.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="slider";

	public static MySlider getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MySlider(visXPort);
		}
		return null;
	}

	/**
	 * debug
	 * @return
	 */
	public String getNameWithID()
	{
		 return String.format("%s(%d)", baseName, mujID);
	}

	@Override
	protected void fillDataREAD(int index, DataMem dataMem) {
		hodnota=dataMem.getDataREAL(0);
		// The position is rounded, while hodnota keeps the exact channel value.
		scrollbar.setValue((int)Math.round(prevod(hodnota)));
	}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {
		dataMem.setDataREAL(0, hodnota);
	}
}
