/*
 * Extends the text field with + and - buttons placed to its right in a BorderLayout panel. A press
 * forms the text of hodnota plus or minus 1 and sends it through the same check and write as Enter
 * in the field, so a rejected value shows helper's message. The field is read on each pass
 * (styleREAD 2), so hodnota follows the channel between presses. Each setter calls the MyTextField
 * version for the field, then applies the same change to both buttons.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Textove pole s tlacitky + a -, ktera zmeni hodnotu o 1 a zapisi ji.
 */
public class MySpin extends MyTextField
{
	Panel myPanel;
	Button[] poleButton; //+ a -

	/**
	 * ovladac - udalost stisku tlacitka, zmena o krok
	 */
	private class ButtonUdalost implements ActionListener
	{
		final int krok;
		public ButtonUdalost(int krok)
		{
			this.krok=krok;
		}
		public void actionPerformed(ActionEvent e) 
		{
			// The step is added to hodnota, not to the field's text, so unsent typing is ignored;
			// hodnota 4 with + gives the text "5.0", as String.valueOf(double) always prints a
			// decimal part.
			zapisNeboHlaska(String.valueOf(hodnota+krok));
		}
	}

	public MySpin(VisXPort visxport) {
		super(visxport);
	}

	@Override
	public void AddComponentsToPanel(JPanel myPanel) 
	{
		myPanel.add(this.myPanel);
	}

	@Override
	void RegisterMyListeners() 
	{
		// Index 0 is +, index 1 is -, as built in initUpdate.
		poleButton[0].addActionListener(new ButtonUdalost(1));
		poleButton[1].addActionListener(new ButtonUdalost(-1));
	}

	@Override
	void initUpdate() 
	{
		super.initUpdate();
		// Replaces the read-once mode set by MyTextField.initUpdate.
		poleDataMem.get(0).styleREAD=2;
		poleButton=new Button[] {new Button("+"), new Button("-")};
		Panel tlacitka=new Panel(new GridLayout(1, 2));
		for(Button button : poleButton)
		{
			updateFontRegister(button);
			tlacitka.add(button);
		}
		myPanel=new Panel(new BorderLayout());
		// textField is created by super.initUpdate(), which has to run first.
		myPanel.add(textField, BorderLayout.CENTER);
		myPanel.add(tlacitka, BorderLayout.EAST);
	}

	@Override
	void setColorBackround(Color colorBackgroung) {
		super.setColorBackround(colorBackgroung);
		for(Button button : poleButton) button.setBackground(colorBackgroung);
	}

	@Override
	void setColorForegroung(Color colorForegroung) {
		super.setColorForegroung(colorForegroung);
		for(Button button : poleButton) button.setForeground(colorForegroung);
	}

	@Override
	void setEnabled(boolean b) {
		super.setEnabled(b);
		for(Button button : poleButton) button.setEnabled(b);
	}

	@Override
	void updateFont() {
		super.updateFont();
		for(Button button : poleButton) button.setFont(dataFont.GetFont(button, button.getLabel(), button.getSize()));
	}

	@Override
	void setVisible(boolean b) {
		super.setVisible(b);
		for(Button button : poleButton) button.setVisible(b);
	}

	//----------------------------------------------------
	private static String baseName="spin";

	public static MySpin getNewObjectByName(String name, VisXPort visXPort) 
	{
		if(name.equals(baseName))
		{
			return new MySpin(visXPort);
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
}
