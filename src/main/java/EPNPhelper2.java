public class EPNPhelper2 
{
    MyBase myBase;  //ukazatel na nadrazeny element ze ktereho zdiime informace
    /*materske promene, navratova data, data pouzitelna v metodach*/
    private int bin;
    private double real;
    private String text;
    private String errormsg;    //chybove hlaseni

    public EPNPhelper2(MyBase myBase) 
    {
        this.myBase = myBase;
    }

    public String GetErrorMessage() 
    {
        return this.errormsg;
    }

    public int getBin() 
    {
        return this.bin;
    }

    /*prevede a zkontroluje textovy vstup, podle predpisu nasatveneho u nadrazeneho objektu*/
    public boolean ToPLC(String textval) 
    {
        this.errormsg = "";
        if (!this.myBase.dataFormatPrint.TextNaReal(textval, true)) {
            this.errormsg = this.myBase.dataFormatPrint.errormsg;
            return false;
        }
        this.real = this.myBase.dataFormatPrint.getReal();
        
        // Limits come from dataMinMax only when it is enabled; otherwise the Tool bounds apply.
        double min, max;
        if (this.myBase.dataMinMax.isEnable()){
            min = this.myBase.dataMinMax.getMin();
            max = this.myBase.dataMinMax.getMax();
        }
        else {
            min = Tool.MinInt();
            max = Tool.MaxInt();
        }
        //kontrola vstupnich mezi overeni neprkoroceni povolene meze
        if ((max < this.real) || (min > this.real)) {
            String min_str = this.myBase.dataFormatPrint.RealNaText(min);
            String max_str = this.myBase.dataFormatPrint.RealNaText(max);
            this.errormsg = String.format("Překročeny povolené meze:%n min(%s)-max(%s)", min_str, max_str);
            return false;
        }
        return true;
    }

    public boolean FromPLC(String data) 
    {
        return false;
    }

    public boolean FromPLC(int bin) 
    {
        return true;
    }

    public String getText() 
    {
        return this.text;
    }

    public double getReal() 
    {
        return this.real;
    }


}
