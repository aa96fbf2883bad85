INSERT INTO Song (_id, song_Number, song_TitleSwahili, song_TitleEnglish, song_Lyrics, song_Doh, song_Favourite, has_tone) VALUES
(1, 1, 'Tumsifu Bwana Asubuhi', 'Praise the Lord at Dawn*morning song', '<b>1.</b> Jua linachomoza juu ya milima,<br>Tunainua sauti kwa shukrani,<br>Tumsifu Bwana asubuhi hii.<br><br>

<b>Kiitikio:</b><br>Haleluya, tumsifu Bwana,<br>Haleluya, mchana na usiku.<br><br>

<b>2.</b> Ndege wa angani wanaimba pamoja,<br>Maua ya shamba yanatabasamu,<br>Nasi twaimba wimbo mpya leo.<br><br>

<b>3.</b> Tutembee katika nuru yake,<br>Tushikane mikono njiani,<br>Mpaka jioni tutamshukuru.', 'D', 0, 0),
(3, 3, 'Baraka za Kila Siku', 'Blessings of Every Day*daily bread', '<b>1.</b> Mkate wa leo tumepewa,<br>Maji ya kisima ni safi,<br>Tunashukuru kwa kila zawadi.<br><br>

<b>2.</b> Nyumba yetu ina amani,<br>Watoto wanacheza uwanjani,<br>Baraka zinatuzunguka kote.', 'G', 0, 0),
(7, 7, 'Sauti ya Kengele', 'The Sound of the Bell*village bell', '<b>1.</b> Kengele inalia kijijini,<br>Inaita wote waje karibu,<br>Tukusanyike kwa furaha.<br><br>

<b>Kiitikio:</b><br>Njoo, njoo, mlango uko wazi,<br>Njoo, njoo, kuna nafasi.<br><br>

<b>2.</b> Wazee na vijana wanakuja,<br>Wakibeba nyimbo mioyoni,<br>Sauti moja inapanda juu.', 'F', 0, 1),
(12, 12, 'Nuru Njiani', 'Light on the Path', '<b>1.</b> Taa ndogo mkononi mwangu,<br>Inaonyesha hatua moja,<br>Inatosha kwa safari ya leo.<br><br>

<b>2.</b> Giza likiingia haraka,<br>Sitaogopa njia ndefu,<br>Nuru iko mbele yangu.', 'E', 0, 0),
(20, 20, 'Mto wa Amani', 'River of Peace*quiet waters', '<b>1.</b> Mto unatiririka polepole,<br>Unapita kando ya miti,<br>Amani yake inanituliza.<br><br>

<b>2.</b> Nikiwa na uchovu wa safari,<br>Nitakaa ukingoni mwake,<br>Na moyo wangu utapumzika.', 'A', 0, 0),
(26, 26, 'Tunaagana kwa Amani', 'We Part in Peace*farewell', '<b>1.</b> Ibada imekwisha sasa,<br>Twende nyumbani kwa furaha,<br>Tukumbuke tuliyosikia.<br><br>

<b>2.</b> Juma lijalo tutarudi,<br>Tukiwa wazima na hodari,<br>Kwaheri ndugu, kwaheri dada.', 'C', 0, 0),
(27, 27, 'Baraka ya Mwisho', 'The Last Blessing', '<b>1.</b> Mikono imeinuliwa juu,<br>Neno la baraka linashuka,<br>Linatufuata njiani.<br><br>

<b>Kiitikio:</b><br>Amina, amina,<br>Tunapokea kwa shukrani.<br><br>

<b>2.</b> Kesho tutaamka tena,<br>Tukiwa na nguvu mpya,<br>Baraka ikiwa pamoja nasi.', 'G', 0, 0),
(30, 30, 'Upendo Mkuu', 'Great Love*kindness', '<b>1.</b> Upendo mkuu kuliko bahari,<br>Mrefu kuliko milima,<br>Umetufikia sisi sote.<br><br>

<b>2.</b> Haukuchoka kutungoja,<br>Haukuacha kutuita,<br>Upendo huo ni wa milele.', 'B', 0, 0),
(35, 35, 'Mchungaji Mwema', 'The Good Shepherd', '<b>1.</b> Kondoo mmoja alipotea,<br>Mchungaji akaenda mbali,<br>Akamtafuta mpaka akampata.<br><br>

<b>2.</b> Akambeba mabegani,<br>Akarudi nyumbani akiimba,<br>Furaha ikajaa kijijini.', 'D', 0, 0),
(38, 38, 'Viumbe Vyote Vimsifu', 'All Creatures Sing', '<b>1.</b> Simba na swala, samaki na ndege,<br>Nyota za usiku na jua la mchana,<br>Vyote vinaimba wimbo mmoja.', 'E', 0, 0),
(40, 40, 'Upepo wa Asubuhi', 'Morning Wind*breath', '<b>1.</b> Upepo unavuma taratibu,<br>Unagusa majani ya mti,<br>Unaleta uhai mpya.<br><br>

<b>Kiitikio:</b><br>Vuma, upepo, vuma,<br>Jaza mioyo yetu.<br><br>

<b>2.</b> Hatuuoni kwa macho,<br>Lakini tunausikia,<br>Unatuongoza njiani.', 'F', 0, 0),
(45, 45, 'Ushirika wa Ndugu', 'Fellowship of Friends', '<b>1.</b> Meza moja, chakula kimoja,<br>Tunakaa pamoja kama familia,<br>Hakuna mgeni kati yetu.<br><br>

<b>2.</b> Tunabeba mizigo ya wenzetu,<br>Tunacheka na wanaocheka,<br>Tunalia na wanaolia.', 'A', 0, 0);
