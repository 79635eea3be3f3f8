/*
 * Shows a date held in three REAL elements of channel 0 (day, month, year) as the button label, so
 * values 5, 3 and 7 give "5.3.7". A press opens a dialog with three fields filled from datum and a
 * Zapsat button. Zapsat checks all three texts through helper; only if each passes are datum
 * replaced, channel 0 written and the dialog closed, otherwise the dialog stays open and shows
 * helper's error message.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Datum z kanalu 0 (den, mesic, rok) jako d.m.yyyy na tlacitku; stisk otevre dialog pro zapis.
 */
public class MyKalendar extends MyButton
{
	/**
	 * Kept between reads so the dialog can fill its fields with the last known date.
	 */
	double[] datum=new double[3];  //den, mesic, rok
	EPNPhelper2 helper=new EPNPhelper2(this);

	public MyKalendar(VisXPort visxport) {
		super(visxport);
	}

	@Override
	void initUpdate() 
	{
		super.initUpdate();
		// The pair 0 label set by MyButton is cleared; fillDataREAD puts the date there on the
		// first read.
		button.setLabel("");
		// Replaces the read-once mode set by MyButton.initUpdate with mode 2, the one MyMonitor
		// uses.
		poleDataMem.get(0).styleREAD=2;
	}

	//dialog se tremi poli a tlacitkem Zapsat
	@Override
	void stisk()
	{
		final TextField[] pole=new TextField[3];
		Panel panel=new Panel(new GridLayout(1, 4));
		for(int i=0; i<3; i++)
		{
			// The cast to long truncates toward zero, so a stored 4.9 appears as 4.
			pole[i]=new TextField(String.valueOf((long)datum[i]));
			panel.add(pole[i]);
		}
		Button zapsat=new Button("Zapsat");
		panel.add(zapsat);
		final DialogPack dialog=new DialogPack(findParentFrame(), visXPort, "Datum", panel, new Dimension(300, 40));
		zapsat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				if(zapisDatum(pole[0].getText(), pole[1].getText(), pole[2].getText())) dialog.dispose();
				else JOptionPane.showMessageDialog(dialog, helper.GetErrorMessage());
			}
		});
		dialog.setVisible(true);
	}

	/**
	 * zkontroluje texty a zapise datum; false = neplatny text, nic se nezapise
	 */
	boolean zapisDatum(String den, String mesic, String rok)
	{
		String[] texty={den, mesic, rok};
		double[] nove=new double[3];
		for(int i=0; i<3; i++)
		{
			// Any rejected text returns before datum is touched, so a partly valid date is not
			// written.
			if(!helper.ToPLC(texty[i])) return false;
			nove[i]=helper.getReal();
		}
		// datum must be replaced before the write starts, since fillDataWRITE copies it into
		// elements 0 to 2.
		datum=nove;
		DataMemWRITEasynchron(0);
		return true;
	}

	//----------------------------------------------------
	private static String baseName="kalendar";

	public static MyKalendar getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MyKalendar(visXPort);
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
		for(int i=0; i<3; i++) datum[i]=dataMem.getDataREAL(i);
		button.setLabel(String.format("%d.%d.%d", (long)datum[0], (long)datum[1], (long)datum[2]));
	}

	@Override
	protected void fillDataWRITE(int index, DataMem dataMem) {
		for(int i=0; i<3; i++) dataMem.setDataREAL(i, datum[i]);
	}
}
