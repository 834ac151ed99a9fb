/*
 * Holds public static int index fields and public static int arrays and nothing else: there are no
 * methods, no constructors and no logic, so the class only supplies data. Declaring it abstract
 * stops it from being created with new, so its members are reached statically. An index field only
 * means something against the array it is used with, and reordering, inserting or removing an
 * array element changes the value that every later position yields. No field is final, so each is
 * read at run time instead of being inlined into callers as a compile-time constant, and any
 * reassignment or element write is seen by every later reader. Index values here range from 0 to
 * 73.
 */
package app.resources3;

/**
 *  Styleable attribute arrays and the indices of single attributes within them.
 */

public abstract class StyleableIds
{
    /**
     * Fields like this are not constant expressions, so none can label a switch case. A value of
     * 12 selects the thirteenth element, so an array read with it needs at least 13 entries; a
     * shorter one throws ArrayIndexOutOfBoundsException at the read.
     */
    public static int indexA0 = 12;

    public static int indexA1 = 35;

    /**
     * With no initializer this field keeps Java's default of 0, so it selects the first element;
     * that read still throws against an empty array such as styleabled or styleablez.
     */
    public static int indexA4;

    public static int indexA5;

    public static int indexA6 = 15;

    public static int indexA8 = 51;

    public static int indexB0 = 13;

    public static int indexB1 = 36;

    public static int indexB3;

    /**
     * indexB4 and indexB5 both hold 1 but are separate fields, so reassigning one leaves the other
     * at 1.
     */
    public static int indexB4 = 1;

    public static int indexB5 = 1;

    public static int indexB6 = 16;

    public static int indexB7;

    public static int indexB8 = 52;

    public static int indexC0 = 14;

    public static int indexC1 = 37;

    public static int indexC2;

    public static int indexC3 = 1;

    public static int indexC4 = 2;

    public static int indexC6 = 17;

    public static int indexC7 = 1;

    public static int indexC8 = 53;

    public static int indexD0 = 15;

    /**
     * indexC1 is 37 and this is 39, so no field in this run holds 38; the run then continues
     * upward by one to indexF1 = 41.
     */
    public static int indexD1 = 39;

    public static int indexD2 = 1;

    public static int indexD3 = 2;

    public static int indexD6 = 18;

    public static int indexD7 = 2;

    public static int indexD8 = 54;

    public static int indexE0 = 16;

    public static int indexE1 = 40;

    public static int indexE2 = 2;

    public static int indexE3 = 3;

    public static int indexE5;

    public static int indexE6 = 19;

    public static int indexE7 = 3;

    public static int indexE8 = 55;

    public static int indexF0 = 17;

    public static int indexF1 = 41;

    public static int indexF4;

    public static int indexF6 = 20;

    public static int indexF7 = 4;

    public static int indexF8 = 56;

    /**
     * The single-letter names form an unbroken run: indexG is 0 by default, indexH is 1, indexI is
     * 2, and so on up to indexZ at 19. An array read with indexZ therefore needs at least 20
     * entries.
     */
    public static int indexG;

    public static int indexG0 = 18;

    public static int indexG3 = 1;

    public static int indexG4 = 1;

    public static int indexG6 = 21;

    public static int indexG7 = 5;

    public static int indexG8 = 57;

    public static int indexH = 1;

    public static int indexH0 = 19;

    public static int indexH3 = 2;

    public static int indexH4 = 2;

    public static int indexH5;

    public static int indexH6 = 22;

    public static int indexH7 = 6;

    public static int indexH8 = 58;

    public static int indexI = 2;

    public static int indexI0 = 20;

    public static int indexI3 = 3;

    public static int indexI4 = 3;

    public static int indexI6 = 23;

    public static int indexI7 = 7;

    public static int indexI8 = 59;

    public static int indexJ = 3;

    public static int indexJ0 = 21;

    public static int indexJ1;

    public static int indexJ3 = 4;

    public static int indexJ4 = 4;

    public static int indexJ6 = 24;

    public static int indexJ7 = 8;

    public static int indexJ8 = 60;

    public static int indexK = 4;

    /**
     * indexJ0 is 21 and this is 23, so no field in this run holds 22.
     */
    public static int indexK0 = 23;

    public static int indexK1 = 1;

    public static int indexK3 = 5;

    public static int indexK6 = 25;

    public static int indexK7 = 9;

    public static int indexK8 = 61;

    public static int indexL = 5;

    /**
     * indexK3 is 5 and this is 7, so slot 6 has no field in the run that starts at indexG3 = 1.
     */
    public static int indexL3 = 7;

    public static int indexL5;

    public static int indexL6 = 26;

    public static int indexL7 = 10;

    /**
     * indexK8 is 61 and this is 64, so slots 62 and 63 have no field in this run.
     */
    public static int indexL8 = 64;

    public static int indexM = 6;

    public static int indexM1;

    public static int indexM3 = 8;

    public static int indexM5 = 1;

    public static int indexM6 = 27;

    public static int indexM7 = 11;

    public static int indexM8 = 65;

    public static int indexN = 7;

    public static int indexN1 = 1;

    public static int indexN3 = 9;

    public static int indexN5 = 2;

    public static int indexN6 = 28;

    public static int indexN7 = 12;

    public static int indexN8 = 66;

    public static int indexO = 8;

    public static int indexO1 = 2;

    public static int indexO3 = 10;

    public static int indexO5 = 3;

    public static int indexO6 = 29;

    public static int indexO7 = 13;

    public static int indexO8 = 67;

    public static int indexP = 9;

    public static int indexP0;

    public static int indexP5 = 4;

    public static int indexP7 = 14;

    public static int indexP8 = 68;

    public static int indexQ = 10;

    public static int indexQ3;

    public static int indexQ5 = 5;

    public static int indexQ7 = 15;

    public static int indexQ8 = 69;

    public static int indexR = 11;

    public static int indexR3 = 1;

    public static int indexR5 = 6;

    public static int indexR6;

    public static int indexR7 = 16;

    public static int indexR8 = 70;

    public static int indexS = 12;

    public static int indexS0;

    public static int indexS3 = 2;

    public static int indexS5 = 7;

    public static int indexS6 = 1;

    public static int indexS7 = 17;

    public static int indexS8 = 71;

    public static int indexT = 13;

    public static int indexT0 = 1;

    public static int indexT3 = 3;

    public static int indexT5 = 8;

    public static int indexT6 = 2;

    public static int indexT7 = 18;

    public static int indexT8 = 72;

    public static int indexU = 14;

    /**
     * indexT0 is 1 and this is 3, so slot 2 has no field in this run.
     */
    public static int indexU0 = 3;

    public static int indexU3 = 4;

    public static int indexU4;

    public static int indexU5 = 9;

    public static int indexU6 = 3;

    public static int indexU7 = 19;

    /**
     * At 73 this is the largest index value in the class, so an array read with it needs at least
     * 74 entries. styleableA7 has exactly 74, so removing any one of its elements would make an
     * index of 73 throw if used with it.
     */
    public static int indexU8 = 73;

    public static int indexV = 15;

    public static int indexV0 = 4;

    public static int indexV3 = 5;

    public static int indexV4 = 1;

    public static int indexV6 = 4;

    public static int indexV7 = 20;

    public static int indexW = 16;

    public static int indexW0 = 5;

    public static int indexW3 = 6;

    public static int indexW4 = 2;

    public static int indexW5;

    public static int indexW6 = 5;

    public static int indexW7 = 21;

    /**
     * This field keeps the default 0, which breaks the upward run that ends at indexU8 = 73;
     * indexX8 and indexY8 then continue at 1 and 2.
     */
    public static int indexW8;

    public static int indexX = 17;

    public static int indexX0 = 6;

    public static int indexX3 = 7;

    public static int indexX4 = 3;

    public static int indexX5 = 1;

    public static int indexX6 = 6;

    public static int indexX7 = 22;

    public static int indexX8 = 1;

    public static int indexY = 18;

    public static int indexY0 = 7;

    public static int indexY2;

    public static int indexY3 = 8;

    public static int indexY4 = 4;

    public static int indexY5 = 2;

    public static int indexY6 = 7;

    public static int indexY7 = 23;

    public static int indexY8 = 2;

    public static int indexZ = 19;

    public static int indexZ0 = 8;

    public static int indexZ2 = 1;

    public static int indexZ3 = 9;

    public static int indexZ5 = 3;

    public static int indexZ6 = 8;

    public static int indexZ7 = 24;

    public static int indexa0 = 20;

    public static int indexa1 = 9;

    public static int indexa3 = 2;

    public static int indexa5;

    public static int indexa6 = 4;

    public static int indexa7 = 9;

    public static int indexa8 = 25;

    public static int indexb0 = 21;

    public static int indexb1 = 10;

    public static int indexb3 = 3;

    public static int indexb5 = 1;

    public static int indexb6 = 5;

    public static int indexb8 = 26;

    public static int indexb9;

    public static int indexc0 = 22;

    public static int indexc1 = 11;

    public static int indexc3 = 4;

    public static int indexc4;

    public static int indexc5 = 2;

    public static int indexc6 = 6;

    public static int indexc8 = 27;

    public static int indexc9 = 1;

    public static int indexd0 = 23;

    public static int indexd1 = 12;

    public static int indexd3 = 5;

    public static int indexd4 = 1;

    public static int indexd5 = 3;

    /**
     * indexc6 is 6 and this is 9, so slots 7 and 8 have no field in the run from indexa6 = 4 to
     * indexe6 = 10.
     */
    public static int indexd6 = 9;

    public static int indexd8 = 28;

    public static int indexd9 = 2;

    public static int indexe0 = 24;

    public static int indexe1 = 13;

    public static int indexe2;

    public static int indexe3 = 6;

    public static int indexe4 = 2;

    public static int indexe5 = 4;

    public static int indexe6 = 10;

    public static int indexe8 = 29;

    public static int indexe9 = 3;

    public static int indexf0 = 25;

    public static int indexf1 = 14;

    public static int indexf2 = 1;

    public static int indexf4 = 3;

    public static int indexf5 = 5;

    public static int indexf8 = 30;

    public static int indexf9 = 4;

    public static int indexg0 = 26;

    public static int indexg1 = 15;

    public static int indexg3;

    public static int indexg4 = 4;

    public static int indexg5 = 6;

    public static int indexg6 = 2;

    public static int indexg8 = 31;

    public static int indexg9 = 5;

    public static int indexh1 = 16;

    public static int indexh2;

    public static int indexh3 = 1;

    public static int indexh4 = 6;

    public static int indexh5 = 7;

    public static int indexh6 = 3;

    public static int indexh8 = 32;

    public static int indexh9 = 6;

    public static int indexi1 = 17;

    public static int indexi2 = 1;

    public static int indexi3 = 2;

    public static int indexi4 = 7;

    public static int indexi5 = 8;

    public static int indexi6 = 4;

    public static int indexi8 = 33;

    public static int indexi9 = 7;

    public static int indexj1 = 18;

    public static int indexj2 = 2;

    public static int indexj3 = 3;

    public static int indexj4 = 8;

    public static int indexj5 = 9;

    public static int indexj6 = 5;

    public static int indexj8 = 34;

    public static int indexj9 = 8;

    public static int indexk0;

    public static int indexk1 = 19;

    public static int indexk2 = 3;

    public static int indexk3 = 4;

    public static int indexk4 = 9;

    public static int indexk5 = 10;

    public static int indexk6 = 6;

    public static int indexk8 = 35;

    /**
     * This starts another run at the default 0, with indexm at 1 and on up to indext at 8; indexw,
     * indexx and indexy restart at 0, 1 and 2. Equal values under different names, such as indexH
     * and indexm both at 1, are independent fields.
     */
    public static int indexl;

    public static int indexl0 = 1;

    public static int indexl1 = 20;

    public static int indexl2 = 4;

    public static int indexl3 = 5;

    public static int indexl4 = 10;

    public static int indexl5 = 11;

    public static int indexl7;

    public static int indexl8 = 36;

    public static int indexm = 1;

    public static int indexm0 = 2;

    public static int indexm1 = 21;

    public static int indexm2 = 5;

    public static int indexm3 = 6;

    public static int indexm5 = 12;

    public static int indexm6;

    public static int indexm7 = 1;

    public static int indexm8 = 37;

    public static int indexn = 2;

    public static int indexn1 = 22;

    public static int indexn2 = 6;

    public static int indexn3 = 7;

    public static int indexn5 = 13;

    public static int indexn6 = 2;

    public static int indexn7 = 2;

    public static int indexn8 = 38;

    public static int indexo = 3;

    public static int indexo0;

    public static int indexo1 = 23;

    public static int indexo2 = 7;

    public static int indexo3 = 8;

    public static int indexo5 = 14;

    public static int indexo6 = 3;

    public static int indexo7 = 3;

    public static int indexo8 = 39;

    public static int indexp = 4;

    public static int indexp0 = 1;

    public static int indexp1 = 24;

    public static int indexp2 = 8;

    public static int indexp3 = 9;

    public static int indexp4;

    public static int indexp5 = 15;

    public static int indexp6 = 4;

    public static int indexp7 = 4;

    public static int indexp8 = 40;

    public static int indexq = 5;

    public static int indexq0 = 2;

    public static int indexq1 = 25;

    public static int indexq2 = 9;

    public static int indexq3 = 10;

    public static int indexq4 = 1;

    public static int indexq6 = 5;

    public static int indexq7 = 5;

    public static int indexq8 = 41;

    public static int indexr = 6;

    public static int indexr0 = 3;

    public static int indexr1 = 26;

    public static int indexr2 = 10;

    public static int indexr3 = 11;

    public static int indexr6 = 6;

    public static int indexr7 = 6;

    public static int indexr8 = 42;

    public static int indexs = 7;

    public static int indexs0 = 4;

    public static int indexs1 = 27;

    public static int indexs2 = 11;

    public static int indexs3 = 12;

    public static int indexs4;

    public static int indexs6 = 7;

    public static int indexs7 = 7;

    public static int indexs8 = 43;

    public static int indext = 8;

    public static int indext0 = 5;

    public static int indext1 = 28;

    public static int indext2 = 12;

    public static int indext3 = 13;

    public static int indext4 = 1;

    public static int indext6 = 8;

    public static int indext7 = 8;

    public static int indext8 = 44;

    public static int indexu0 = 6;

    public static int indexu1 = 29;

    /**
     * indext2 is 12 and this is 15, so slots 13 and 14 have no field in the run that starts at
     * indexh2 = 0.
     */
    public static int indexu2 = 15;

    public static int indexu3 = 14;

    public static int indexu6 = 9;

    public static int indexu7 = 9;

    public static int indexu8 = 45;

    public static int indexv0 = 7;

    public static int indexv1 = 30;

    public static int indexv2 = 16;

    public static int indexv3 = 15;

    public static int indexv6 = 10;

    public static int indexv7 = 10;

    public static int indexv8 = 46;

    public static int indexw;

    public static int indexw0 = 8;

    public static int indexw1 = 31;

    public static int indexw3 = 16;

    public static int indexw4;

    public static int indexw6 = 11;

    /**
     * indexv7 is 10, this is 12 and indexx7 is 14, so slots 11 and 13 have no field in this run.
     */
    public static int indexw7 = 12;

    public static int indexw8 = 47;

    public static int indexx = 1;

    public static int indexx0 = 9;

    public static int indexx1 = 32;

    public static int indexx2;

    /**
     * indexw3 is 16 and this is 19, so slots 17 and 18 are skipped; the run goes on to indexz3 =
     * 21.
     */
    public static int indexx3 = 19;

    public static int indexx4 = 1;

    public static int indexx6 = 12;

    public static int indexx7 = 14;

    public static int indexx8 = 48;

    public static int indexy = 2;

    public static int indexy0 = 10;

    public static int indexy1 = 33;

    public static int indexy3 = 20;

    public static int indexy4 = 2;

    public static int indexy5;

    public static int indexy6 = 13;

    public static int indexy8 = 49;

    public static int indexz0 = 11;

    public static int indexz1 = 34;

    public static int indexz3 = 21;

    public static int indexz6 = 14;

    public static int indexz7;

    /**
     * The run from indexa8 = 25 reaches 50 here and continues at indexA8 = 51, which is declared
     * earlier in the class, so the 8-suffixed values climb across the lowercase names and then the
     * uppercase ones.
     */
    public static int indexz8 = 50;

    /**
     * An array initializer fixes the length when the class initializes. This array has 29 entries,
     * so only indices 0 through 28 are valid, and an index such as indexA8 (51) would throw if
     * used with it. The values ascend, and inserting one anywhere moves every later element up one
     * slot.
     */
    public static int styleablea[] = {2130968655, 2130968662, 2130968663, 2130968916, 2130968917, 2130968918, 2130968919,
            2130968920, 2130968921, 2130968963, 2130968986, 2130968987, 2130969025, 2130969150, 2130969158, 2130969164,
            2130969165, 2130969169, 2130969190, 2130969213, 2130969352, 2130969487, 2130969555, 2130969565, 2130969566,
            2130969734, 2130969738, 2130969876, 2130969890};

    /**
     * There is a single entry, so only an index of 0 reads it; indexH, which is 1, would already
     * throw ArrayIndexOutOfBoundsException.
     */
    public static int styleableb[] = {16842931};

    public static int styleablec[] = {16843071};

    /**
     * The array is empty, with length 0, so every read throws, even at index 0, while a loop
     * bounded by its length runs zero times.
     */
    public static int styleabled[] = new int[0];

    /**
     * There are six entries, so valid indices run from 0 to 5, and an index of 6 or more throws.
     */
    public static int styleablee[] = {2130968655, 2130968662, 2130968817, 2130969150, 2130969738, 2130969890};

    public static int styleablef[] = {2130969054, 2130969197};

    public static int styleableg[] = {16842994, 2130968730, 2130968733, 2130969341, 2130969342, 2130969482, 2130969658,
            2130969666};

    /**
     * This holds the same six values, in the same order, as styleabled7, but the two initializers
     * create separate array objects. A write to an element of one does not appear in the other,
     * and == between them is false.
     */
    public static int styleableh[] = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int styleablei[] = {16842960, 16843161};

    public static int styleablej[] = {16843161, 16843849, 16843850, 16843851};

    public static int styleablek[] = {16842964, 16843919, 16844096, 2130969025, 2130969055, 2130969330, 2130969331, 2130969332,
            2130969724};

    public static int styleableu[] = {2130969715, 2130969716, 2130969720, 2130969721};

    public static int styleablev[] = {2130969325, 2130969326, 2130969327};

    /**
     * This is a second empty array, separate from styleabled. Both have length 0, but styleabled
     * == styleablez is false while Arrays.equals on the two is true.
     */
    public static int styleablez[] = new int[0];

    public static int styleableA[] = {16843033, 2130969691, 2130969873, 2130969874};

    public static int styleableB[] = {16843074, 2130969866, 2130969867, 2130969868};

    public static int styleableC[] = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * There are 22 entries, so indices run from 0 to 21; the values ascend from 16842804 at index
     * 0.
     */
    public static int styleableD[] = {16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969010, 2130969011, 2130969012, 2130969013, 2130969029, 2130969089,
            2130969127, 2130969136, 2130969243, 2130969334, 2130969781, 2130969836};

    /**
     * There are 127 entries, indices 0 through 126, so every index field here, the largest being
     * 73, lands inside it. The values ascend, and the only two below 2130968579 sit at indices 0
     * and 1.
     */
    public static int styleableE[] = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968618,
            2130968621, 2130968622, 2130968623, 2130968624, 2130968646, 2130968703, 2130968722, 2130968723, 2130968724,
            2130968725, 2130968726, 2130968735, 2130968736, 2130968763, 2130968774, 2130968830, 2130968831, 2130968832,
            2130968834, 2130968835, 2130968836, 2130968837, 2130968862, 2130968864, 2130968886, 2130968931, 2130968983,
            2130968984, 2130968985, 2130968992, 2130968997, 2130969018, 2130969019, 2130969022, 2130969023, 2130969024,
            2130969164, 2130969182, 2130969337, 2130969338, 2130969339, 2130969340, 2130969343, 2130969344, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969515, 2130969516, 2130969517,
            2130969554, 2130969556, 2130969574, 2130969576, 2130969577, 2130969578, 2130969625, 2130969628, 2130969629,
            2130969630, 2130969678, 2130969679, 2130969745, 2130969804, 2130969806, 2130969807, 2130969808, 2130969810,
            2130969811, 2130969812, 2130969813, 2130969824, 2130969825, 2130969893, 2130969894, 2130969896, 2130969897,
            2130969938, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960,
            2130969961, 2130969962};

    public static int styleableF[] = {2130968644, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670,
            2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680,
            2130968681, 2130968682, 2130969166, 2130969167, 2130969242, 2130969410, 2130969416, 2130969494, 2130969496,
            2130969936, 2130969937};

    public static int styleableh0[] = {16843065, 2130969155, 2130969191, 2130969196, 2130969426, 2130969647, 2130969649,
            2130969905, 2130969908, 2130969915};

    /**
     * A value's position depends on its array. 2130969025 sits at index 2 here, at index 12 in
     * styleablea and at index 0 in styleableb2, so an index worked out for one array's layout
     * cannot be carried over to another. This array has 17 entries, indices 0 through 16.
     */
    public static int styleablei0[] = {2130968620, 2130968664, 2130969025, 2130969073, 2130969074, 2130969075, 2130969076,
            2130969077, 2130969078, 2130969079, 2130969159, 2130969421, 2130969486, 2130969507, 2130969509, 2130969510,
            2130969588};

    public static int styleablej0[] = {16843072, 2130968906, 2130969207, 2130969634, 2130969642};

    public static int styleablen0[] = {16843039, 16843040, 16843840, 2130968664, 2130968689, 2130968690, 2130968691, 2130968692,
            2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969143, 2130969357, 2130969358, 2130969359,
            2130969507, 2130969509, 2130969510, 2130969514, 2130969634, 2130969642, 2130969646};

    /**
     * There is one entry, readable only at index 0; any index field above 0 throws here.
     */
    public static int styleableL0[] = {2130968627};

    public static int styleableM0[] = {2130969573, 2130969645};

    /**
     * 2130968925 is at index 10 here but at index 3 in styleableV5. This array starts with eight
     * other values and lacks 2130968924 and 2130968927, so positions between the two cannot be
     * shared.
     */
    public static int styleableN0[] = {16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744,
            2130968745, 2130968922, 2130968923, 2130968925, 2130968926, 2130968928};

    /**
     * These are eleven consecutive values from 2130968747 to 2130968757, so entry i equals
     * 2130968747 + i; for example, index 4 holds 2130968751. Removing one from the middle would
     * break that relation for every later index.
     */
    public static int styleableO0[] = {2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753,
            2130968754, 2130968755, 2130968756, 2130968757};

    public static int styleableQ0[] = {16843016, 2130968760, 2130968761, 2130968762};

    /**
     * There are 42 entries, so indices run from 0 to 41, and index values from 42 upward throw
     * here.
     */
    public static int styleableR0[] = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968766,
            2130968767, 2130968771, 2130968772, 2130968775, 2130968776, 2130968777, 2130968779, 2130968780, 2130968781,
            2130968782, 2130968783, 2130968784, 2130968785, 2130968790, 2130968791, 2130968792, 2130968794, 2130968810,
            2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130969041, 2130969156, 2130969170,
            2130969174, 2130969591, 2130969634, 2130969642, 2130969655, 2130969826, 2130969841};

    /**
     * 2130969668 is the last entry here at index 6 but sits at index 3 in styleableA3, which
     * shares this value and 2130969631 and nothing else with this array.
     */
    public static int styleableG1[] = {2130968765, 2130968786, 2130968787, 2130968788, 2130969631, 2130969667, 2130969668};

    public static int styleableH1[] = {2130969192, 2130969194, 2130969195};

    public static int styleableI1[] = {2130968806, 2130968809};

    public static int styleableL1[] = {2130968807, 2130969388, 2130969632};

    public static int styleableP1[] = {2130968821, 2130968822, 2130968823, 2130968929, 2130969057, 2130969058, 2130969059,
            2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969072, 2130969138, 2130969414, 2130969618,
            2130969620, 2130969725, 2130969876, 2130969878, 2130969879, 2130969886, 2130969889, 2130969892};

    public static int styleableQ1[] = {2130969255, 2130969256};

    public static int styleableR1[] = {16843173, 16843551, 16844359, 2130968628, 2130969237};

    public static int styleableS1[] = {16843015, 2130968727, 2130968737, 2130968738};

    /**
     * There are 124 entries, indices 0 through 126 minus three, that is 0 through 123. The values
     * ascend, and the ones below 2130968632 fill indices 0 to 27.
     */
    public static int styleableT1[] = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635,
            2130968684, 2130968685, 2130968686, 2130968759, 2130968911, 2130968912, 2130969004, 2130969107, 2130969108,
            2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
            2130969118, 2130969119, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969146, 2130969257,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969304, 2130969305, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
            2130969318, 2130969329, 2130969476, 2130969477, 2130969523, 2130969540, 2130969547, 2130969568, 2130969569,
            2130969570, 2130969918, 2130969920, 2130969922, 2130969943};

    /**
     * This array opens with 16842948 like styleableT1 but differs from index 1 on (16842965 here,
     * 16842960 there), so the long run of values the two share sits at different positions in
     * each.
     */
    public static int styleableU1[] = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968684, 2130968685, 2130968686, 2130968759,
            2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968908, 2130968911, 2130968912, 2130969107,
            2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116,
            2130969117, 2130969118, 2130969119, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969146,
            2130969247, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969304, 2130969305, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969318, 2130969323, 2130969329};

    public static int styleableV1[] = {2130968914, 2130969546};

    /**
     * Most values are shared with styleableT1, but 16843189 and 16843190 follow 16843072 here and
     * not there. As a result, 16843551 is at index 15 here and at index 13 in styleableT1, so
     * indices cannot be reused between these arrays.
     */
    public static int styleableW1[] = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968632, 2130968635, 2130968684, 2130968685, 2130968686, 2130968759, 2130968907, 2130968911, 2130968912,
            2130968981, 2130969004, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122, 2130969123,
            2130969124, 2130969125, 2130969146, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
            2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969304, 2130969305, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
            2130969314, 2130969315, 2130969318, 2130969329, 2130969476, 2130969477, 2130969523, 2130969540, 2130969547,
            2130969570, 2130969920, 2130969922};

    public static int styleableX1[] = {2130969236, 2130969723};

    public static int styleableY1[] = {16842931, 2130969251, 2130969252, 2130969253, 2130969303, 2130969316, 2130969317};

    /**
     * There are eleven entries, ascending; the run from 2130968957 to 2130968966 skips 2130968963,
     * which appears instead at index 9 of styleablea.
     */
    public static int styleableZ1[] = {2130968643, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
            2130968964, 2130968965, 2130968966, 2130969423};

    public static int styleablea2[] = {2130968641, 2130968642, 2130968683, 2130968829, 2130969009, 2130969142, 2130969677,
            2130969847};

    public static int styleableb2[] = {2130969025};

    public static int styleablec2[] = {2130968820, 2130969025, 2130969065, 2130969066, 2130969156, 2130969655, 2130969659};

    public static int styleabled2[] = {2130968687, 2130968688};

    public static int styleableg2[] = {16842766, 2130968664, 2130968665, 2130968702, 2130969025, 2130969041, 2130969080,
            2130969081, 2130969156, 2130969168, 2130969412, 2130969562, 2130969591, 2130969634, 2130969642, 2130969655,
            2130969931};

    /**
     * This holds index 0 of styleabled2 on its own. styleabled2 adds 2130968688 at index 1, so an
     * index of 1 is valid there but throws here.
     */
    public static int styleablew2[] = {2130968687};

    public static int styleabley2[] = {2130969224, 2130969335};

    /**
     * These are seven consecutive values, entry i being 2130969128 + i, so index 6 holds
     * 2130969134.
     */
    public static int styleablez2[] = {2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134};

    public static int styleableA2[] = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969126, 2130969135, 2130969136,
            2130969137, 2130969928};

    public static int styleableB2[] = {16843017, 16843264, 2130969140};

    /**
     * styleableG2 is this array without its middle value, so 16842961 is at index 2 here and at
     * index 1 there.
     */
    public static int styleableF2[] = {16842755, 16842960, 16842961};

    public static int styleableG2[] = {16842755, 16842961};

    public static int styleableH2[] = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static int styleableI2[] = {16843173, 16844052};

    public static int styleableJ2[] = {2130968630, 2130968699, 2130968721, 2130968930, 2130968952, 2130969183, 2130969184,
            2130969185, 2130969186, 2130969505, 2130969593, 2130969594, 2130969596, 2130969945};

    public static int styleableK2[] = {2130969357, 2130969358, 2130969359, 2130969507, 2130969509, 2130969510, 2130969512,
            2130969514};

    public static int styleableL2[] = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968956, 2130969141, 2130969476, 2130969478, 2130969918, 2130969920,
            2130969922};

    /**
     * There are 21 entries, the same count as styleableO2, but this tail runs 2130969947 to
     * 2130969951 while O2's runs 2130969946 to 2130969950. As a result, 2130969947 is at index 16
     * here and at index 17 in styleableO2.
     */
    public static int styleableM2[] = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968956, 2130969141, 2130969476, 2130969478, 2130969920, 2130969922, 2130969947, 2130969948,
            2130969949, 2130969950, 2130969951};

    public static int styleableN2[] = {2130968956, 2130969004, 2130969141, 2130969234, 2130969478, 2130969523, 2130969535,
            2130969536, 2130969537, 2130969538, 2130969669, 2130969920};

    public static int styleableO2[] = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968956, 2130969141, 2130969476, 2130969478, 2130969920, 2130969922, 2130969946, 2130969947,
            2130969948, 2130969949, 2130969950};

    public static int styleableP2[] = {2130969141, 2130969478, 2130969479, 2130969480, 2130969497, 2130969499, 2130969500,
            2130969925, 2130969926, 2130969927, 2130969940, 2130969941, 2130969942};

    public static int styleableQ2[] = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968684, 2130968685, 2130968686, 2130968759, 2130968911, 2130968912, 2130969146, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969304, 2130969305,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969318, 2130969329,
            2130969411, 2130969418, 2130969425, 2130969429};

    public static int styleableR2[] = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968987, 2130968995, 2130969419,
            2130969653};

    public static int styleableS2[] = {16842931, 16842996, 16842997, 16843137};

    public static int styleableT2[] = {2130969189, 2130969193, 2130969914};

    public static int styleableU2[] = {16843436, 16843437};

    public static int styleableV2[] = {2130968657, 2130968658, 2130968659, 2130968660, 2130968664};

    /**
     * These are six consecutive values, so index 5 holds 2130969365, that is 2130969360 + 5.
     */
    public static int styleableW2[] = {2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365};

    public static int styleableX2[] = {16843296, 16843916, 2130969017, 2130969662, 2130969663, 2130969664, 2130969665};

    public static int styleablef3[] = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665,
            2130968939, 2130969025, 2130969169, 2130969171, 2130969172, 2130969173, 2130969175, 2130969176, 2130969591,
            2130969634, 2130969642, 2130969726, 2130969727, 2130969891};

    public static int styleableA3[] = {16842766, 2130968764, 2130969631, 2130969668};

    /**
     * There are 11 entries. The last, 2130969969, still fits in an int, whose largest value is
     * 2147483647, since every value here is stored as written with no arithmetic on it.
     */
    public static int styleableF3[] = {16843277, 2130968664, 2130968969, 2130968970, 2130968971, 2130968972, 2130969492,
            2130969575, 2130969967, 2130969968, 2130969969};

    public static int styleableP3[] = {16843191, 16843192, 16843193, 16843194, 2130969205, 2130969217, 2130969218, 2130969225,
            2130969226, 2130969231};

    public static int styleablea4[] = {16843237, 2130968742, 2130968766, 2130968768, 2130968769, 2130968770, 2130968771,
            2130969591, 2130969634, 2130969642, 2130969717, 2130969726, 2130969727};

    public static int styleableb4[] = {16843015, 2130968727, 2130968729, 2130968731, 2130968732, 2130968737, 2130968758,
            2130968773, 2130969043, 2130969050, 2130969933};

    public static int styleablem4[] = {2130969718, 2130969719};

    public static int styleablen4[] = {2130968988, 2130968993, 2130968994, 2130968996, 2130969244};

    /**
     * Both values also appear in styleableb4, at indices 5 and 10 there and at 0 and 1 here.
     */
    public static int styleableo4[] = {2130968737, 2130969933};

    /**
     * This pair, 2130969634 followed by 2130969642, also appears inside many longer arrays, such
     * as styleableA7, styleablef6 and styleableV5, at a different offset in each.
     */
    public static int styleabler4[] = {2130969634, 2130969642};

    public static int styleableu4[] = {2130969851, 2130969852, 2130969853, 2130969854, 2130969909, 2130969910, 2130969911};

    public static int styleablev4[] = {16843958, 16844159, 2130969334};

    /**
     * This matches styleablev4 except at index 0 (16842804 here, 16843958 there); indices 1 and 2
     * hold the same values in both.
     */
    public static int styleablez4[] = {16842804, 16844159, 2130969334};

    public static int styleableD4[] = {2130968664, 2130968808, 2130969235};

    public static int styleableE4[] = {2130969353, 2130969355, 2130969486, 2130969735, 2130969877};

    public static int styleableK4[] = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static int styleableL4[] = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968915,
            2130969175, 2130969176, 2130969495, 2130969648, 2130969899};

    public static int styleableM4[] = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969561,
            2130969728};

    /**
     * These are six consecutive values from 2130969430, so index i holds 2130969430 + i, up to
     * 2130969435 at index 5.
     */
    public static int styleableN4[] = {2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435};

    public static int styleableO4[] = {2130968632, 2130968635, 2130969004, 2130969475, 2130969477, 2130969523, 2130969568,
            2130969569, 2130969570, 2130969920};

    public static int styleableP4[] = {2130969498, 2130969501};

    public static int styleableQ4[] = {2130968638, 2130968953, 2130969247, 2130969436, 2130969476, 2130969656};

    public static int styleableR4[] = {2130968973, 2130969248};

    public static int styleableS4[] = {2130969778, 2130969779, 2130969780};

    public static int styleableT4[] = {16843093, 16843097, 16843173, 2130969356, 2130969634};

    public static int styleableZ4[] = {2130968615, 2130968664, 2130969025, 2130969203, 2130969204, 2130969209, 2130969210,
            2130969214, 2130969215, 2130969216, 2130969228, 2130969229, 2130969230, 2130969231, 2130969240, 2130969420};

    public static int styleableq5[] = {2130969149, 2130969212, 2130969422, 2130969507, 2130969512, 2130969514, 2130969634,
            2130969642};

    public static int styleabler5[] = {16842931, 16842964, 16842973, 16843039, 2130968705, 2130968993, 2130968994, 2130969015,
            2130969025, 2130969149, 2130969204, 2130969206, 2130969208, 2130969209, 2130969210, 2130969211, 2130969216,
            2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969227, 2130969229,
            2130969231, 2130969232, 2130969420, 2130969634, 2130969642, 2130969729, 2130969730, 2130969731, 2130969732,
            2130969900};

    public static int styleables5[] = {2130968805, 2130969776};

    public static int styleablet5[] = {2130968645, 2130969001, 2130969002, 2130969003, 2130969333, 2130969407, 2130969417,
            2130969481, 2130969490, 2130969503, 2130969592, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690,
            2130969901, 2130969902, 2130969903};

    public static int styleableu5[] = {16843126, 16843465, 2130969504};

    public static int styleablev5[] = {2130969714};

    public static int styleablew5[] = {16842972, 16843551, 2130969291, 2130969476, 2130969943};

    /**
     * The single value 2130969388 is at index 0 here and at index 1 in styleableL1.
     */
    public static int styleablex5[] = {2130969388};

    public static int styleablez5[] = {2130969427, 2130969935};

    public static int styleableC5[] = {2130969506, 2130969513};

    public static int styleableD5[] = {16842948, 16842987, 16842993, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969249, 2130969590, 2130969676, 2130969704};

    public static int styleableF5[] = {2130969198};

    public static int styleableG5[] = {2130968694};

    public static int styleableI5[] = {16842804, 16843087, 16843088, 2130968664, 2130968974, 2130968977, 2130969025, 2130969139,
            2130969157, 2130969486, 2130969726, 2130969727, 2130969875};

    public static int styleableJ5[] = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633,
            2130968634, 2130968647, 2130968654, 2130968664, 2130968810, 2130968905, 2130968976, 2130969144, 2130969149,
            2130969157, 2130969177, 2130969246, 2130969571, 2130969572, 2130969622, 2130969623, 2130969624, 2130969733,
            2130969742, 2130969932, 2130969944};

    /**
     * There are ten entries, ascending; the run from 2130968934 to 2130968944 skips 2130968939, so
     * entries from index 5 onward are one more than 2130968934 + i.
     */
    public static int styleableK5[] = {2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968940, 2130968941,
            2130968942, 2130968943, 2130968944};

    public static int styleableV5[] = {2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928,
            2130969634, 2130969642, 2130969726, 2130969727};

    /**
     * The first five values match the first five of styleablen0; the arrays part at index 5, where
     * this holds 2130968933 and styleablen0 holds 2130968690.
     */
    public static int styleablef6[] = {16843039, 16843040, 16843840, 2130968664, 2130968689, 2130968933, 2130969634, 2130969642};

    public static int styleablel6[] = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969147, 2130969148, 2130969238,
            2130969239, 2130969428, 2130969848, 2130969849, 2130969850, 2130969855, 2130969856, 2130969857, 2130969861,
            2130969862, 2130969863, 2130969864, 2130969865, 2130969869, 2130969870, 2130969871, 2130969905, 2130969906,
            2130969907, 2130969912, 2130969913, 2130969914};

    /**
     * These are three consecutive values, so index 2 holds 2130969674.
     */
    public static int styleableP6[] = {2130969672, 2130969673, 2130969674};

    public static int styleableQ6[] = {16843039, 2130968613, 2130968636, 2130968661, 2130968664, 2130968665, 2130969025,
            2130969408, 2130969634, 2130969642};

    public static int styleableb7[] = {16842930, 16843126, 16843131, 16843362, 2130969555};

    public static int styleablec7[] = {16842960, 2130968913};

    /**
     * The same six values appear, in the same order, in styleableh. A change meant for both has to
     * be made in both initializers, because they are separate arrays.
     */
    public static int styleabled7[] = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * 16843161 is index 0 here and in styleablej, but index 1 in styleablei.
     */
    public static int styleablee7[] = {16843161};

    public static int styleablef7[] = {2130968978};

    public static int styleableg7[] = {16843044, 16843045, 16843074, 2130969657, 2130969685, 2130969743, 2130969744, 2130969746,
            2130969858, 2130969859, 2130969860, 2130969904, 2130969916, 2130969917};

    /**
     * The single entry 2130969933 is also the last entry of styleableb4 at index 10 and of
     * styleableo4 at index 1.
     */
    public static int styleableh7[] = {2130969933};

    public static int styleablei7[] = {16842754, 16842994, 16843087};

    /**
     * The values ascend from 2130969747 with steps of one, except that 2130969769 and 2130969772
     * are absent. Each absent value shifts every later entry down one slot from where pure
     * arithmetic would put it.
     */
    public static int styleablej7[] = {2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753,
            2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762,
            2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969770, 2130969771, 2130969773,
            2130969774, 2130969775};

    /**
     * There are 16 entries, indices 0 through 15; the last four are 2130969127, 2130969136,
     * 2130969781 and 2130969836.
     */
    public static int styleablek7[] = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969127, 2130969136, 2130969781, 2130969836};

    public static int styleabley7[] = {2130969831};

    /**
     * There are 74 entries, so indices 0 through 73 are valid, which matches the full range of the
     * index fields here, topped by indexU8 = 73. The values ascend from 16842766 at index 0 to
     * 2130969741 at index 73.
     */
    public static int styleableA7[] = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
            2130968720, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968954, 2130968955,
            2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969044,
            2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969051, 2130969052, 2130969056, 2130969151,
            2130969152, 2130969153, 2130969154, 2130969160, 2130969161, 2130969162, 2130969163, 2130969518, 2130969519,
            2130969520, 2130969521, 2130969522, 2130969543, 2130969544, 2130969545, 2130969558, 2130969559, 2130969560,
            2130969634, 2130969642, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713,
            2130969739, 2130969740, 2130969741};

    public static int styleableV8[] = {16842804, 2130969039, 2130969040};

    /**
     * There are 30 entries. The values 2130968916 to 2130968921 sit at indices 5 to 10 here but at
     * 3 to 8 in styleablea, another case where a shared value does not keep its index.
     */
    public static int styleableZ8[] = {16842927, 16843072, 2130968728, 2130968818, 2130968819, 2130968916, 2130968917,
            2130968918, 2130968919, 2130968920, 2130968921, 2130969352, 2130969354, 2130969409, 2130969420, 2130969484,
            2130969485, 2130969555, 2130969734, 2130969736, 2130969737, 2130969876, 2130969880, 2130969881, 2130969882,
            2130969883, 2130969884, 2130969885, 2130969887, 2130969888};

    public static int styleablea9[] = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664,
            2130969654};

    /**
     * This is styleableL2 without its first value, 16843551, and cut after 16843840, with
     * 2130969918 added at the end. As a result, 16843552 is at index 0 here and at index 1 in
     * styleableL2.
     */
    public static int styleablek9[] = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969918};

    public static int styleablel9[] = {16842960, 2130968653, 2130968909, 2130968910, 2130969020, 2130969248, 2130969473,
            2130969523, 2130969705, 2130969919, 2130969921};

    /**
     * 2130968913 opens this array at index 0 and is at index 1 in styleablec7.
     */
    public static int styleablem9[] = {2130968913, 2130969584, 2130969585, 2130969586, 2130969587};

    public static int styleablen9[] = {16842752, 16842970, 2130969508, 2130969511, 2130969846};

    public static int styleableo9[] = {16842964, 2130968664, 2130968665};

    /**
     * 16842948, the only entry, is at index 0 here and also opens styleableT1, styleableU1,
     * styleableW1, styleableQ2 and styleableD5, while it sits at index 1 in styleableR2.
     */
    public static int styleablep9[] = {16842948};

    /**
     * There are three ascending entries; 16842960 at index 0 also opens styleablei, styleablec7
     * and styleablel9.
     */
    public static int styleableq9[] = {16842960, 16842994, 16842995};

}
