import java.util.Properties;

/**
 * Conversion between a raw PLC integer and a real value for one structure entry.
 */
public class DataMemFormat extends DataBase {

    private double real;
    private int bin;

    byte typelen;          //-1=bit, 8=byte, 16=word, 32=long
    int bitmask;         //maska pro jednobitove promenne
    boolean signed;        //typ
    byte decimal;          //pocet desetinnych mist
    short offset;        //posun hodnoty
    boolean isFloat;         //priznak float
    boolean isBitsubset;     //priznak bitsubsetu
    boolean isTempDeDitrich;  //priznak teploty De Dietrich
    int bitsubsetAND;    //snizena bitove sirka vyuita pro zobrazeni
    byte bitsubsetPOSUN;   //posun vpravo po maskovani bitsubsetu
    String errormsg;

    public DataMemFormat(MyBase myBaseParent) {
      super(myBaseParent);
      decimal=0;        //0=bude se akceptovat cele číslo
      offset=0;
      //TODO: asi udelat pole kalibracnich offsetu
      typelen=8;        //de facto byte
      signed=false;     //neznamenkove
      isFloat=false;
      isBitsubset=false;
      isTempDeDitrich=false;
      bitsubsetAND=-1;
      bitsubsetPOSUN=0;
      bitmask=-1;
    }

    public DataMemFormat(DataMemFormat dmf) {
      super(dmf.myParentBase);
      decimal=dmf.decimal;
      offset=dmf.offset;
      typelen=dmf.typelen;
      signed=dmf.signed;
      isFloat=dmf.isFloat;
      isBitsubset=dmf.isBitsubset;
      isTempDeDitrich=dmf.isTempDeDitrich;
      bitsubsetAND=dmf.bitsubsetAND;
      bitsubsetPOSUN=dmf.bitsubsetPOSUN;
      bitmask=dmf.bitmask;
    }

    static public int getPolozekStruktury(Properties properties, String klic) {
      int i=0;
       // Counts klic_fmem0, klic_fmem1, ... up to the first missing key, so a gap ends the count.
       while(properties.getProperty(klic+"_fmem"+String.valueOf(i))!=null){ i++; }
       return i;
    }

    /**
     * Structure count comes from the "count" parameter of klic_fmem; 0 when the key is missing.
     */
    static public int getPocetStruktur(Properties properties, String klic) {
       String param=properties.getProperty(klic+"_fmem");
       if (param!=null) {
           ParamParser pp=new ParamParser(param);
           return pp.getValue("count",0);
       }
       return 0;
    }

    public boolean LoadParameters(Properties properties, String klic, int i) {
      String param=properties.getProperty(klic+"_fmem"+String.valueOf(i));
      if (param==null){    return false;    }
      ParamParser pp=new ParamParser(param);
  
      decimal=(byte)pp.getValue("dec", (byte)0);

      // Values are signed unless the "unsigned" flag is present.
      signed = !pp.isParamExists("unsigned");

      offset=0;
      isFloat=false;
      isBitsubset=false;
      isTempDeDitrich=false;

      String stringtype=pp.getString("type");
      // An unknown type name keeps the previous typelen.
      if (stringtype.compareTo("bit")==0) { typelen=-1; }
      if (stringtype.compareTo("byte")==0) { typelen=8; }
      if (stringtype.compareTo("word")==0) { typelen=16; }
      if (stringtype.compareTo("long")==0) { typelen=32; }
      if (stringtype.compareTo("float")==0) { 
          isFloat=true;
          typelen=32;
      }
      bitmask=pp.getValue("bitmask",(byte)-1);
      offset=pp.getValue("offset", (short)0);
      bitsubsetAND=pp.getValue("bitsubsetAND", 0);
      if (bitsubsetAND>0) { 
         isBitsubset=true; 
         bitsubsetPOSUN=(byte)pp.getValue("bitsubsetPOSUN",(byte)0);
      }
      
      String predef=pp.getString("predef");
      // Preset for a temperature sent with one decimal and offset -2732, e.g. raw 2982 reads as
      // 25.0.
      if (predef.compareTo("temp_micropel")==0) {
        decimal=1;
        offset= -2732;
      }
      if (predef.compareTo("temp_deditrich")==0) {
        isTempDeDitrich=true;
      }
      return true;
    }

    public double getReal() { return real; }
    public int getBin() { return bin; }

    /**
     * Scales by 10^decimal, removes the offset and stores negatives in two's complement form by
     * adding the type maximum; false with errormsg set when unsigned gets a negative, signed is
     * outside its signed min..max, or the result is outside 0..max.
     */
    public boolean RealNaBin(double realvalue) {
        if (isFloat) {
            float fl=(float)realvalue;
            bin=Float.floatToIntBits(fl);
            return true;
        }
        int maxvalue=Tool.Max(typelen);
        boolean mimoMeze=false;   //znamenkova hodnota mimo meze typu
        if (isTempDeDitrich) {
            realvalue*=10;
            if (realvalue<0) {
              // Negative temperature is stored as 0x8000 plus its magnitude, e.g. -5.0 becomes
              // 0x8000+50.
              realvalue=0x8000-realvalue;
            }            
        } else {
            double rady=Math.pow(10,decimal);
            realvalue*=rady;
            realvalue-=offset;
            mimoMeze=signed && (Math.round(realvalue)<Tool.MinSigned(typelen) || Math.round(realvalue)>Tool.MaxSigned(typelen));
            if ( realvalue<0 ) {
               if (!signed) {
                errormsg="Nelze zadat záporné číslo do neznaménkového typu.";
                System.out.println("Chyba konverze čísla:"+errormsg);
                return false; 
              }
              realvalue+=maxvalue;
            }
        }
        bin=(int)Math.round(realvalue);
        
        if ( mimoMeze || (bin<0) || (bin>maxvalue) ) {
          double min,max;
          if (signed) {
            min=Tool.MinSigned(typelen);
            max=Tool.MaxSigned(typelen);
          } else {
            min=0;
            max=Tool.Max(typelen);
          }
          String tmin=getParent().dataFormatPrint.RealNaText(min);
          String tmax=getParent().dataFormatPrint.RealNaText(max);
          errormsg=String.format("Překročeny meze pro použitý typ:%n min(%s), max(%s)",tmin,tmax);
          System.out.println("Chyba konverze čísla:"+errormsg);
          return false;
        }
        return true;
    }

    /**
     * Inverse of RealNaBin; a signed raw value (not a bit) at or above half the type maximum has
     * the maximum subtracted before the offset and decimal scaling.
     */
    public boolean BinNaReal(int celecislo) {
        if (isFloat) {
            float fl=Float.intBitsToFloat(celecislo);
            real=fl;
        }
        else if (isBitsubset) {
            celecislo&=bitsubsetAND;
            celecislo>>=bitsubsetPOSUN;
            real=celecislo;
        } else if (isTempDeDitrich) {
            real=celecislo > 0x8000 ? 0-celecislo+32768 : celecislo;
            real/=10.0;           
        } else {
            int maxvalue;
            //pouze pro signed (bit je 0/1), odecitam pouze pro pulku 
            maxvalue=0;
            if (this.signed && typelen>0) { 
                maxvalue=Tool.Max(typelen); 
                if (celecislo < maxvalue/2) maxvalue=0; 
            }

            int znamenkovecislo=celecislo-maxvalue;          

            znamenkovecislo+=offset;
            real=znamenkovecislo/Math.pow(10,decimal);
        }
        return true;
    }

}//DataMemFormat
