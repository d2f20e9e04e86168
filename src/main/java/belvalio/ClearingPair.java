/*
 * Value object for a clearing firm, account and allocation, compared on all three strings.
 * hashCode and equals use the same three fields, so equal pairs hash alike and the class can serve
 * as a map key or set entry. Fields are set only by the three-argument constructor; the
 * no-argument one leaves all three null.
 */
package belvalio;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class ClearingPair implements DontObfuscate
{
   private String m_firm;
   private String m_account;
   private String m_allocation;

   
   
   public String
   getFirm()
   {
      return m_firm;
   }

   

   public String
   getAccount()
   {
      return m_account;
   }

   

   public String
   getAllocation()
   {
      return m_allocation;
   }

   
   
   public
   ClearingPair()
   {
   }

   

   /**
    * Parameter order is account, allocation, firm, which differs from the order of the getters.
    */
   public
   ClearingPair(
      final String account,
      final String allocation,
      final String firm)
   {
      this.m_account = account;
      this.m_firm = firm;
      this.m_allocation = allocation;
   }

   

   @Override
   public int
   hashCode()
   {
      AbstractContent.getStateFlags();
      final int prime = 31;
      int result = 1;
      // Combines with prime 31 in account, allocation, firm order, a null field counting as 0;
      // with all three null the result is 1, 31, 961, then 29791.
      result = (prime *
        result) +
        ((m_account == null)
        ? 0
        : m_account.hashCode());
      result = (prime *
        result) +
        ((m_allocation == null)
        ? 0
        : m_allocation.hashCode());
      result = (prime *
        result) + ((m_firm == null)
        ? 0
        : m_firm.hashCode());
        
      return result;
   } // hashCode

   

   @Override
   public boolean
   equals(
      final Object obj)
   {
      AbstractContent.getStateFlags();
      if( this
      ==
      obj)
      {
        return true;
      } // if

      if(null ==
         obj)
      {
        return false;
      } // if

      // Requires the exact same class, so a subclass instance never equals a plain ClearingPair.
      if(getClass()
      !=
         obj.getClass())
      {
        return false;
      } // if

      final ClearingPair other = (ClearingPair)obj;
      // Fields are compared in account, allocation, firm order, and the first mismatch returns
      // false.
      if(!AppUtils.areEqual( m_account,
                                        other.m_account))
      {
        return false;
      } // if

      if(!AppUtils.areEqual( m_allocation,
                                        other.m_allocation))
      {
        return false;
      } // if

      if(AppUtils.areEqual( m_firm, other.m_firm))
      {
        return true;
      } // if

      return false;
   } // equals
} // ClearingPair
