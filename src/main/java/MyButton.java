/*
 * A push button labelled with the string of pair 0 in dataStringValueArray; a press copies that
 * pair's value into hodnota and starts an asynchronous write of channel 0, and fillDataWRITE then
 * puts hodnota into element 0 of the DataMem. initUpdate creates the button, so it must run before
 * AddComponentsToPanel, RegisterMyListeners and the colour, font, enable and visibility setters,
 * which all use that field.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Tlacitko s popiskem dvojice 0 z dataStringValueArray; stisk zapise jeji hodnotu do kanalu 0.
 */
public class MyButton extends MyBase
{
	Button button;
	double hodnota; //hodnota k zapisu

	/**
	 * ovladac - udalost stisku tlacitka
	 */
	private class ButtonUdalost implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			stisk();
		}
	}

	public MyButton(VisXPort visxport) {
		super(visxport);
	}

	//co udela stisk tlacitka
	void stisk()
	{
		// fillDataWRITE copies this field into the DataMem, so it must hold the new value before
		// the write is started.
		hodnota=dataStringValueArray.getValue(0);
		DataMemWRITEasynchron(0);
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(button);
	}

	@Override
	void RegisterMyListeners() 
	{
		button.addActionListener(new ButtonUdalost());
	}

	@Override
	void initUpdate() 
	{
		button=new Button(dataStringValueArray.getString(0));
		updateFontRegister(button);
		// Subclasses call super.initUpdate() and then put their own mode into this styleREAD, so
		// the order of those two steps matters.
		poleDataMem.get(0).styleREAD=1; //jen jednou
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		button.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		button.setForeground(colorForegroung);
	}

	@Override
	void setEnabled(boolean b) {
		button.setEnabled(b);
	}

	@Override
	void updateFont() {
		button.setFont(dataFont.GetFont(button, button.getLabel(), button.getSize()));
	}

	@Override
	void setVisible(boolean b) {
		button.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="button";

	public static MyButton getNewObjectByName(String name, VisXPort visXPort) 
	{
		// Any other name gives null; the match is exact and case-sensitive.
		if(name.equals(baseName))
		{
			return new MyButton(visXPort);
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
	protected void fillDataREAD(int index, DataMem dataMem) {}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {
		// Only element 0 is written, whatever index is passed.
		dataMem.setDataREAL(0, hodnota);
	}
}
