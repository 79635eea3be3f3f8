/*
 * Shows the value of channel 0 in a Swing progress bar whose range comes from dataMinMax, 0 to 100
 * unless changed before initUpdate. Each read rounds the value into the bar, prints it as the
 * bar's string through dataFormatPrint and recolours it with UpdateColor; nothing is written.
 * initUpdate creates the bar, so it must run before the setters.
 */
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Ukazatel hodnoty kanalu 0 v rozsahu dataMinMax, s vytistenou hodnotou a barvami podle limit.
 */
public class MyProgressBar extends MyBase
{
	JProgressBar progressBar;

	public MyProgressBar(VisXPort visxport) {
		super(visxport);
		// Default range; initUpdate reads dataMinMax later, so any change made before then takes
		// effect.
		dataMinMax.init(0, 100);
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(progressBar);
	}

	@Override
	void RegisterMyListeners() {}

	@Override
	void initUpdate() 
	{
		int orientace=dataLook.isVertical ? JProgressBar.VERTICAL : JProgressBar.HORIZONTAL;
		// The bounds are truncated to int, so a range of 0.5 to 99.9 becomes 0 to 99.
		progressBar=new JProgressBar(orientace, (int)dataMinMax.getMin(), (int)dataMinMax.getMax());
		progressBar.setStringPainted(!dataLook.printNoValue);
		progressBar.setBorderPainted(!dataLook.printNoBorder);
		// The string stays empty until fillDataREAD sets it.
		progressBar.setString("");
		updateFontRegister(progressBar);
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		progressBar.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		progressBar.setForeground(colorForegroung);
	}

	@Override
	void setEnabled(boolean b) {
		progressBar.setEnabled(b);
	}

	@Override
	void updateFont() {
		progressBar.setFont(dataFont.GetFont(progressBar, progressBar.getString(), progressBar.getSize()));
	}

	@Override
	void setVisible(boolean b) {
		progressBar.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="progressbar";

	public static MyProgressBar getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyProgressBar(visXPort);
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
		double value=dataMem.getDataREAL(0);
		// Math.round gives a long cast to int, so 42.5 becomes 43; the bar's model keeps values
		// outside its range at the nearest bound.
		progressBar.setValue((int)Math.round(value));
		progressBar.setString(dataFormatPrint.RealNaText(value));
		UpdateColor(value);
	}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {}
}
