/*
 * A text field showing the value of channel 0 printed through dataFormatPrint. On Enter the typed
 * text goes to helper.ToPLC; only text it accepts becomes hodnota and starts an asynchronous
 * write, while rejected text brings up a message dialog. fillDataWRITE copies hodnota into element
 * 0, so hodnota must be set before the write starts. MySpin reuses this check and write path for
 * its buttons.
 */
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Vytistena hodnota kanalu 0 v textovem poli; Enter zkontroluje text a zapise ho.
 */
public class MyTextField extends MyBase
{
	TextField textField;
	double hodnota; //posledni prectena nebo zapisovana hodnota
	EPNPhelper2 helper=new EPNPhelper2(this);

	public MyTextField(VisXPort visxport) {
		super(visxport);
	}

	/**
	 * zkontroluje text (cislo, meze) a zapise ho; false = nic se nezapise, hlaska v helper
	 */
	boolean zapisText(String text)
	{
		// On failure hodnota keeps its old value and nothing is written.
		if(!helper.ToPLC(text)) return false;
		hodnota=helper.getReal();
		DataMemWRITEasynchron(0);
		return true;
	}

	//zapis, pri chybe hlaska
	void zapisNeboHlaska(String text)
	{
		// The modal dialog is placed over the field; the typed text is left as it is.
		if(!zapisText(text)) JOptionPane.showMessageDialog(textField, helper.GetErrorMessage());
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(textField);
	}

	@Override
	void RegisterMyListeners() 
	{
		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				zapisNeboHlaska(textField.getText());
			}
		});
	}

	@Override
	void initUpdate() 
	{
		textField=new TextField();
		updateFontRegister(textField);
		poleDataMem.get(0).styleREAD=1; //jen jednou
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		textField.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		textField.setForeground(colorForegroung);
	}

	@Override
	void setEnabled(boolean b) {
		textField.setEnabled(b);
	}

	@Override
	void updateFont() {
		textField.setFont(dataFont.GetFont(textField, textField.getText(), textField.getSize()));
	}

	@Override
	void setVisible(boolean b) {
		textField.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="textfield";

	public static MyTextField getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyTextField(visXPort);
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
		// hodnota takes the read value as well, so MySpin steps from the last value read.
		textField.setText(dataFormatPrint.RealNaText(hodnota));
	}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {
		dataMem.setDataREAL(0, hodnota);
	}
}
