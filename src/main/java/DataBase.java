//Výchozí data server komunikace

public class DataBase {

	protected MyBase myParentBase;

	/**
	 * The parent's methods carry out the server communication.
	 */
	public DataBase( MyBase base ){
		//uložit parent objekt (z toho můžu volat metody server komunikace)
		myParentBase = base;
	}
	
	public MyBase getParent(){
		return myParentBase;
	}
	
}
